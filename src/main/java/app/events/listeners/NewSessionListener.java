/*
 * Callback that receives the timestamp of a new session as a long.
 */
package app.events.listeners;

public interface NewSessionListener extends BaseListener {
    void onNewSession(long timestamp);
}
