/*
 * Stand-in for the shop's backend (test support, not part of the app): which parts serve what.
 *
 * Each part is a handler class that registers its paths on the Router.
 * API collections named in the settings
 * (type "string", kind "collection", e.g. APIAccountSignIn) point at {base}/api/<ApiName>, so an
 * API handler registers r.route("/api/APIAccountSignIn", ...).
 */
package stub.backend;

final class Routes {
    private Routes() {}

    static void install(Router r, Backend b) {
        b.misc.register(r);
        b.settings.register(r);
        new HomescreenHandler(b.catalogue).register(r);
        new ImageHandler().register(r);
        new ProductSearchHandler(b.catalogue).register(r); // before the other /graphql routes: takes only its operations
        new ProductDetailsHandler(b.catalogue).register(r);
        new MembershipHandler(b.store).register(r); // before WishlistHandler, which takes every other /graphql call
        new WishlistHandler(b.store).register(r);
        new LocaleHandler().register(r);
        new CountryCodesHandler().register(r);
        new ConfigHandler(b.store).register(r);
        new WafHandler().register(r);
        new MorelyticsHandler().register(r);
        new SuperGraphAuthHandler(b.store).register(r);
        new ProductFlagsHandler(b.catalogue).register(r);
        new AccountStatusHandler(b.store, b.settings).register(r);
        new StoresHandler().register(r); new CategoryTreeHandler(b.catalogue).register(r); new InboxHandler().register(r);
        new SearchHandler(b.catalogue, b.settings).register(r);
        new BrandsHandler(b.catalogue).register(r); new MediaHandler().register(r);
        new WaitingRoomHandler(b.settings).register(r);
        new CaldaTraHandler(b.settings).register(r);
        new AccountHandler(b.store).register(r);
        new RewardsHandler().register(r);
        new SettingsLayoutHandler().register(r);
        new AccountSettingsHandler(b.store).register(r); new FormsHandler().register(r);
        new CookieConsentHandler().register(r);
        new ProfileHandler().register(r);
        new WalletHandler(b.store).register(r);
        new BasketHandler(b.store).register(r);
        new MoreMenuHandler().register(r);
    }
}
