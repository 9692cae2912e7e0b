/*
 * Supplies the client-building step for THIRD_PARTY_API in PayApiHolder, passing the context,
 * looper, settings and callbacks it receives to a new PayThirdPartyClient. It mirrors
 * PayApiClientFactory except for the client class it builds.
 */
package app.parcel;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import pay.PayThirdPartyClient;

public final class PayApiThirdPartyClientFactory extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings, final Object apiOptions, final ConnectionCallbacks connectionCallbacks, final OnConnectionFailedListener connectionFailedListener) {
        return new PayThirdPartyClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
