/*
 * Stand-in for the shop's backend (test support, not part of the app): which parts serve what.
 *
 * Each part is a handler class that registers its paths on the Router. Later rounds add their
 * parts here (shop, account, basket, ...). API collections named in the settings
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
        new WishlistHandler(b.store).register(r);
        new LocaleHandler().register(r);
        new ConfigHandler(b.store).register(r);
        new WafHandler().register(r);
        new MorelyticsHandler().register(r);
        new SuperGraphAuthHandler(b.store).register(r);
        new ProductFlagsHandler(b.catalogue).register(r);
    }
}
