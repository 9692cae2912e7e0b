/*
 * Sends a save-JWT request: it takes the PayServiceProxy from the connected ServiceClient and
 * passes it the TextPair, with the RemoteMessenger as the callbacks; the outcome arrives through
 * that messenger.
 */
package pay;

import android.os.RemoteException;

import app.client.RemoteCall;
import app.parcel.TextPair;

import service.ServiceClient;

public final class SaveJwtExecutor implements RemoteCall {
    public final TextPair request;
    public final RemoteMessenger callback;
    public SaveJwtExecutor(TextPair request, RemoteMessenger callback) {
        this.request = request;
        this.callback = callback;
    }

    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((PayServiceProxy) ((ServiceClient) client).getService()).saveJwt(request, callback);
    }
}
