/*
 * When sign-out completes, posts a SignOutDisconnectTask on the api manager's handler, so the
 * disconnect runs on that handler's thread.
 */
package app.client;

import internal.BaseClient;

public final class SignOutCallback implements BaseClient.SignOutListener {
    public final ClientManager client;

    public SignOutCallback(final ClientManager client) {
        this.client = client;
    }

    @Override
    public final void onSignOutComplete() {
        final SignOutDisconnectTask task = new SignOutDisconnectTask(this);
        client.apiManager.handler.post(task);
    }
}
