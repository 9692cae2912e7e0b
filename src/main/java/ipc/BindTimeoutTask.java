package ipc;

/**
 * Task that fails the client if it is still binding when this runs.
 */
public final class BindTimeoutTask implements Runnable {

    public final ServiceClient client;

    public BindTimeoutTask(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ServiceClient client = this.client;
        synchronized (client) {
            // Any state other than connecting, such as already connected, makes a late timeout do
            // nothing.
            if (client.state != 1 /* CONNECTING */) {
                return;
            }
            client.fail("Timed out while binding");
        }
    }
}
