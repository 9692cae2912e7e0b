/*
 * Holds two Feature constants built with identical 1L and true arguments; VALUES lists REGISTER
 * first and unregister second, and unregister can be reached only through that array.
 */
package ipc;

import feature.Feature;

public final class ClientAction {
    public static final Feature REGISTER = new Feature("register", 1L, true);
    public static final Feature[] VALUES;

    static {
        Feature[] features = new Feature[2];
        Feature unregister = new Feature("unregister", 1L, true);
        features[0] = REGISTER;
        features[1] = unregister;
        VALUES = features;
    }
}
