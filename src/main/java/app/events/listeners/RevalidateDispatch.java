/*
 * Carries an optional revalidation target class and hands it to a revalidate listener through
 * onRevalidate.
 */
package app.events.listeners;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import revalidation.RevalidationTarget;

public final class RevalidateDispatch extends ListenerDispatch<RevalidateListener> {
    public final Class<? extends RevalidationTarget> listenerType;

    public RevalidateDispatch(Class targetClass, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of defaultsMask replaces the given class with null: a mask of 1 yields null, and a
        // mask of 0 keeps targetClass.
        this((defaultsMask & 1) != 0 ? null : targetClass);
    }

    /**
     * No null check is made here, so a null listenerType reaches listeners unchanged.
     */
    public RevalidateDispatch(Class<? extends RevalidationTarget> listenerType) {
        super(Reflection.getOrCreateKotlinClass(RevalidateListener.class));
        this.listenerType = listenerType;
    }

    @Override
    public void deliver(RevalidateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listener.onRevalidate(this.listenerType);
    }
}
