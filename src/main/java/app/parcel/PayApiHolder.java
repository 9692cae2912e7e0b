/*
 * Defines the Pay API entries by pairing each client factory with its own client key in a static
 * initializer. It exposes the third-party entry and a way to get a PayClient for an Activity.
 */
package app.parcel;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public final class PayApiHolder
{
    public static final Api THIRD_PARTY_API;
    
    /**
     * Each call returns a new client wrapping the given Activity.
     */
    public static PayClient getClient(final Activity activity) {
        return new pay.PayClientImpl(activity);
    }
    
    static {
        final Api.ClientKey clientKey = new Api.ClientKey<>();
        final Api.ClientKey thirdPartyClientKey = new Api.ClientKey<>();
        final PayApiClientFactory payApiClientFactory = new PayApiClientFactory();
        final PayApiThirdPartyClientFactory payApiThirdPartyClientFactory = new PayApiThirdPartyClientFactory();
        // The first-party API is constructed but not kept.
        new Api<>("Pay.API", payApiClientFactory, clientKey);
        THIRD_PARTY_API = new Api<>("Pay.THIRD_PARTY_API", payApiThirdPartyClientFactory, thirdPartyClientKey);
    }
}
