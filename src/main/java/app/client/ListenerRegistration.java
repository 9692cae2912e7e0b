package app.client;

import android.os.RemoteException;

import app.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A base class holding the key of a registered listener and performing the remote call that
 * unregisters it.
 */
public abstract class ListenerRegistration<A extends Api.AnyClient, L> {
  /**
   * Key of the registered listener, fixed at construction and used when unregistering.
   */
  public final ListenerContainer.ListenerKey<L> listenerKey;

  /**
   * The key is stored as given; a null key is not rejected here.
   */
  public ListenerRegistration(ListenerContainer.ListenerKey<L> listenerKey) {
    this.listenerKey = listenerKey;
  }

  /**
   * Gets the associated listener key.
   */
  public ListenerContainer.ListenerKey<L> getListenerKey() {
    return listenerKey;
  }

  /**
   * Perform the remote call to unregister the listener.
   */
  public abstract void unregisterListener(A client, TaskCompletionSource<Boolean> taskCompletionSource)
      throws RemoteException;
}
