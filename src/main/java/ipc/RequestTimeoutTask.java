/*
 * Runs when a request's timeout elapses and acts only if the client still holds that id in its
 * requests map. In that case it removes the request, fails it with a timeout error and calls the
 * client's cleanup, all under the client's lock.
 */
package ipc;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public final class RequestTimeoutTask implements Runnable {

    public final ServiceClient client;
    public final QueuedRequest request;

    public RequestTimeoutTask(ServiceClient client, QueuedRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run() {
        QueuedRequest request = this.request;
        ServiceClient client = this.client;
        int id = request.id;
        synchronized (client) {
            QueuedRequest removed = client.requests.get(id);
            // A missing entry means the request was already removed from the map elsewhere, so the
            // timeout does nothing.
            if (removed == null) {
                return;
            }
            LogInstrumentation.w("MessengerIpcClient", "Timing out request: " + id);
            client.requests.remove(id);
            removed.fail(new LazyPlaceable("Timed out waiting for response", null));
            client.cleanup();
        }
    }
}
