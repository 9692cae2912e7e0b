/*
 * Joins the listener interfaces here, DataStore's change listener and ListenerRegistry into one
 * type, so a single object can take all these events and also accept new subscribers.
 */
package app.events.listeners;

import data.store.DataStore;

public interface EventRouter extends DispatchReadyListener, DispatchSendListener, BatchDispatchListener, DispatchQueuedListener, DispatchDroppedListener, RemoteCommandListener, LibrarySettingsListener, ActivityLifecycleListener, JavascriptListener, RevalidateListener, NewSessionListener, SessionStartedListener, ConsentPreferencesListener, BaseListener, VisitorIdListener, DataStore.DataChangeListener, ListenerRegistry {
}
