/*
 * Runnable that captures an error code at construction and passes it to ClientManager.handleError
 * when run.
 */
package app.client;

public final class DelayedCallbackRunnable implements Runnable {
  public final int errorCode;
  public final ClientManager client;

  public DelayedCallbackRunnable(ClientManager client, int errorCode) {
    this.errorCode = errorCode;
    this.client = client;
  }

  @Override
  public final void run() {
    client.handleError(errorCode);
  }
}
