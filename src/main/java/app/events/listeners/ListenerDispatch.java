/*
 * Base for a message aimed at one listener type: a subclass passes that type's KClass up to the
 * constructor and implements deliver to call the matching method on one listener.
 */
package app.events.listeners;

import java.util.EventListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public abstract class ListenerDispatch<T extends EventListener> {
    public final KClass<T> listenerClass;

    public abstract void deliver(T listener);

    public ListenerDispatch(KClass<T> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listenerClass = listener;
    }

    public final KClass<T> getListenerClass() {
        return this.listenerClass;
    }
}
