/*
 * Answers availability, version and required-feature queries by delegating to the holder's
 * registration. When run, it registers the listener through the client and then records the holder
 * in the client's listener-holder collection.
 */
package app.client;

import android.os.RemoteException;

import app.common.ClientAction;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An implementation of {@link TaskApiCall} which registers a holder's listener and stores the
 * holder under its listener key.
 */
public final class FeatureCheckCall extends TaskApiCall {

  public FeatureCheckCall(
      ListenerHolder featureClient, TaskCompletionSource taskSource) {
    // Passes 3 as the operation type to TaskApiCall, along with the task that receives this call's
    // failures.
    super(3, taskSource);
    this.featureClient = featureClient;
  }

  public final ListenerHolder featureClient;

  @Override
  public final boolean isFeatureAvailable(ClientManager clientManager) {
    return featureClient.registration.isAvailable();
  }

  @Override
  public final int getVersion(ClientManager clientManager) {
  return featureClient.registration.getVersion();
  }

  @Override
  public final ClientAction[] getRequiredFeatures(ClientManager clientManager) {
    return featureClient.registration.getRequiredFeatures();
  }

  @Override
  public final void runOperation(ClientManager client) throws RemoteException {
    WishlistProductItem registration = featureClient.registration;

    // The registration gets the shared task completion source, so its outcome and any failure
    // reported by TaskApiCall complete the same task.
    registration.registerListener(client.getClient(), taskCompletionSource);

    //save the listener holder under its listener key
    ListenerContainer.ListenerKey listenerKey = registration.getListenerKey();
    // A registration without a key is still registered, but its holder is not tracked.
    if (listenerKey != null) {
      client.getListenerHolders().put(listenerKey, featureClient);
    }
  }

  /**
   * Result notifications are ignored here; this call completes only through the task completion
   * source.
   */
  @Override
  public final void notifyResult(PendingResultManager manager, boolean b) {
  }
}
