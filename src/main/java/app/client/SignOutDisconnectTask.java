/*
 * Disconnects the callback client's Api.Client, passing a reason built from that client's class
 * name, such as "Foo disconnecting because it was signed out."
 */
package app.client;

import core.Api;

public final class SignOutDisconnectTask implements Runnable {
    public final SignOutCallback callback;

    public SignOutDisconnectTask(final SignOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ClientManager client = callback.client;
        Api.Client apiClient = client.apiClient;
        apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
