/*
 * Runnable that calls ClientManager.connect when run, so a connection attempt can be posted or
 * scheduled.
 */
package app.client;

public final class ConnectionStartTask implements Runnable {
  public final ClientManager clientManager;

  public ConnectionStartTask(ClientManager clientManager) {
    this.clientManager = clientManager;
  }

  @Override
  public final void run() {
    clientManager.connect();
  }
}
