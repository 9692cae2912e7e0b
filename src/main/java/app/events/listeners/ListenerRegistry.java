/*
 * Accepts a listener to subscribe and is not itself a listener.
 */
package app.events.listeners;

public interface ListenerRegistry {
    void subscribe(BaseListener listener);
}
