/*
 * Takes a newly bound binder and, under the client's lock, wraps it in a ClientManager. A null
 * binder or a RemoteException from that constructor fails the client. Otherwise the state becomes
 * 2 and a SendLoop is handed to the scheduler.
 */
package ipc;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Task that runs when service connection is established and sets up various stuff.
 */
public final class ServiceConnectedTask implements Runnable {

    public final ServiceClient client;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceClient client, IBinder binder) {
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final void run() {
        IBinder binder = this.binder;
        ServiceClient client = this.client;
        synchronized (client) {
            if (binder == null) {
                client.fail("Null service connection");
            } else {
                try {
                    client.manager = new ClientManager(binder);
                } catch (RemoteException e) {
                    client.fail(e.getMessage());
                    return;
                }
                // The state must be set before SendLoop runs, because its first check returns
                // unless the state is 2.
                client.state = 2; /* CONNECTED */
                client.context.scheduler.execute(new SendLoop(client));
            }
        }
    }
}
