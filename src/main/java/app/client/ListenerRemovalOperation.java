/*
 * Operation of type 4 that unregisters a listener. The feature, availability and version queries
 * look up the ListenerRegistration stored under listenerKey in the client's holder map and
 * delegate to its register method. runOperation removes that entry, unregisters through the
 * unregister method with the task source, and then clears the register method's listener. When
 * there is no entry, the task completes with false.
 */
package app.client;

import android.os.RemoteException;

import common.ClientAction;
import core.Api;
import tasks.TaskSource;

public final class ListenerRemovalOperation extends TaskOperation {
    public final ListenerHolder.ListenerKey listenerKey;

    public ListenerRemovalOperation(final ListenerHolder.ListenerKey listenerKey, final TaskSource taskSource) {
        super(4, taskSource);
        this.listenerKey = listenerKey;
    }

    @Override
    public final ClientAction[] getRequiredFeatures(final ClientManager client) {
        final ListenerRegistration holder = client.getListenerHolders().get(listenerKey);
        if (holder == null) {
            // There is no registration under this key, so there are no features to report.
            return null;
        }
        return holder.registerMethod.getRequiredFeatures();
    }

    @Override
    public final boolean isAvailable(final ClientManager client) {
        final ListenerRegistration holder = client.getListenerHolders().get(listenerKey);
        return holder != null && holder.registerMethod.isAvailable();
    }

    @Override
    public final int getAvailableVersion(final ClientManager client) {
        final ListenerRegistration holder = client.getListenerHolders().get(listenerKey);
        if (holder != null) {
            return holder.registerMethod.getAvailableVersion();
        }
        // Returns -1 when no registration exists under this key.
        return -1;
    }

    @Override
    public final void notifyResult(final PendingResultManager result, final boolean fromCallback) {}

    @Override
    public final void runOperation(final ClientManager client) throws RemoteException {
        final TaskSource taskSource = this.taskCompletionSource;
        // The entry is removed before unregistering, so repeating this operation finds no entry
        // and completes with false.
        final ListenerRegistration holder = client.getListenerHolders().remove(listenerKey);
        if (holder != null) {
            final Api.Client apiClient = client.getClient();
            holder.unregisterMethod.unregisterListener(apiClient, taskSource);
            holder.registerMethod.clearListener();
        }
        else {
            // No listener was registered under this key, so nothing was removed
            taskSource.trySetResult(false);
        }
    }
}
