/*
 * Callback that receives the timestamp of a started session as a long.
 */
package app.events.listeners;

public interface SessionStartedListener extends BaseListener {
    void onSessionStarted(long timestamp);
}
