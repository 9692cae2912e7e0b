/*
 * Drains the client's queue once the client is connected, one request per pass. Under the client's
 * lock, a pass stops if the state is no longer 2 or the queue is empty, calling cleanup in the
 * empty case. Otherwise it moves the head request into the requests map by id and schedules a
 * 30-second RequestTimeoutTask. Outside the lock it builds a Message with the request's what, its
 * id as arg1, the client messenger as replyTo, and a Bundle holding oneWay, the app package name
 * and the request data. It sends this through the manager's messenger or, if that is null, the
 * wrapper's messenger.
 */
package ipc;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.concurrent.TimeUnit;

@Instrumented
public final class SendLoop implements Runnable {

    public final ServiceClient client;

    public SendLoop(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        for (; ; ) {
            ServiceClient client = this.client;
            QueuedRequest request;
            synchronized (client) {
                if (client.state != 2 /* CONNECTED */) {
                    return;
                }
                if (client.queue.isEmpty()) {
                    client.cleanup();
                    return;
                }
                request = client.queue.poll();
                // The request is stored by id before it is sent, so that RequestTimeoutTask can
                // find it by id and remove it later.
                client.requests.put(request.id, request);
                client.context.scheduler.schedule(
                        new RequestTimeoutTask(client, request),
                        30L, TimeUnit.SECONDS);
            }
            // Building and sending the message happen after the synchronized block, so the client
            // lock is not held during the remote send.
            if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
                LogInstrumentation.d("MessengerIpcClient", "Sending " + request);
            }
            ClientContext context = client.context;
            Messenger messenger = client.messenger;
            int what = request.what;
            int id = request.id;
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = id;
            message.replyTo = messenger;
            Bundle data = new Bundle();
            data.putBoolean("oneWay", request.isOneWay());
            data.putString("pkg", context.context.getPackageName());
            data.putBundle("data", request.data);
            message.setData(data);
            try {
                ClientManager manager = client.manager;
                Messenger target = manager.messenger;
                if (target != null) {
                    target.send(message);
                    // After a successful send through the primary messenger, the loop goes
                    // straight to the next pass and skips the wrapper fallback.
                    continue;
                }
                MessengerWrapper wrapper = manager.messengerWrapper;
                if (wrapper == null) {
                    throw new IllegalStateException("Both messengers are null");
                }
                wrapper.messenger.send(message);
            } catch (RemoteException e) {
                client.fail(e.getMessage());
            }
        }
    }
}
