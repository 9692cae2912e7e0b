/*
 * Empty marker type that places the listener interfaces under java.util.EventListener, as
 * ListenerDispatch's type bound requires.
 */
package app.events.listeners;

import java.util.EventListener;

public interface BaseListener extends EventListener {
}
