package app.parcel;

import android.app.Activity;

public final class PayApiHolder
{
    /**
     * Builds a new client on every call. Nothing is cached.
     */
    public static PayClient getClient(final Activity activity) {
        return new pay.PayClientImpl(activity);
    }
}
