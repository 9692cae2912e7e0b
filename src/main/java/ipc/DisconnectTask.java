package ipc;

/**
 * Task that fails the client when the service disconnects.
 */
public final class DisconnectTask implements Runnable {

    public final ServiceClient client;

    public DisconnectTask(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Fails the client whatever its current state.
        client.fail("Service disconnected");
    }
}
