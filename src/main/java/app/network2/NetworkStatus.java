/*
 * Declares queries for the current connection type, whether connected, and whether on Wi-Fi.
 */
package app.network2;

public interface NetworkStatus {
    String connectionType();

    boolean isConnected();

    boolean isConnectedWifi();
}
