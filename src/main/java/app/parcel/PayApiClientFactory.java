/*
 * Supplies the client-building step for the Pay.API definition in PayApiHolder. When a client is
 * built from that definition, buildClient receives the context, looper, client settings and
 * connection callbacks and passes them straight to a new PayApiClient.
 */
package app.parcel;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import pay.PayApiClient;

public final class PayApiClientFactory extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings, final Object apiOptions, final ConnectionCallbacks connectionCallbacks, final OnConnectionFailedListener connectionFailedListener) {
        return new PayApiClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
