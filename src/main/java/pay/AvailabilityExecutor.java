/*
 * Forwards a pay-API availability request over Binder: it takes the connected ServiceClient's
 * service as a PayServiceProxy and submits the IntValue with a TaskResultCallback that completes
 * the caller's TaskCompletionSource.
 */
package pay;

import android.os.RemoteException;

import app.client.RemoteCall;
import app.parcel.IntValue;

import service.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AvailabilityExecutor implements RemoteCall {
    public final IntValue request;
    public AvailabilityExecutor(IntValue request) {
        this.request = request;
    }

    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((PayServiceProxy)((ServiceClient)client).getService()).submitRequest(this.request, new TaskResultCallback((TaskCompletionSource)taskSource));
    }
}
