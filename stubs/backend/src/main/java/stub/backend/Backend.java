/*
 * Stand-in for the shop's backend (test support, not part of the app): the state one running
 * server answers from (catalogue, users/baskets/orders, settings).
 */
package stub.backend;

public final class Backend {
    public final String base;
    public final Catalogue catalogue;
    public final Store store;
    public final SettingsHandler settings;
    public final MiscHandler misc = new MiscHandler();

    Backend(String base) {
        this.base = base;
        this.catalogue = Catalogue.load();
        this.store = new Store(catalogue);
        this.settings = new SettingsHandler(base);
    }
}
