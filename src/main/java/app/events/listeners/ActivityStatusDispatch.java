/*
 * Holds one activity state snapshot and, given a lifecycle listener, calls the listener method
 * that matches the snapshot's event, passing along the snapshot's activity.
 */
package app.events.listeners;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import lifecycle.ActivityState;

public final class ActivityStatusDispatch extends ListenerDispatch<ActivityLifecycleListener> {
    public final ActivityState.Snapshot status;

    /**
     * The status must be non-null, and the base class records ActivityLifecycleListener as the
     * target type.
     */
    public ActivityStatusDispatch(ActivityState.Snapshot status) {
        super(Reflection.getOrCreateKotlinClass(ActivityLifecycleListener.class));
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
    }

    @Override
    public void deliver(ActivityLifecycleListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ActivityState.Snapshot snapshot = this.status;
        ActivityState.Event eventComponent1 = snapshot.component1();
        Activity activityComponent2 = snapshot.component2();
        // An event other than these three cases calls no listener method.
        switch (eventComponent1) {
            case PAUSED:
                listener.onActivityPaused(activityComponent2);
                break;
            case RESUMED:
                listener.onActivityResumed(activityComponent2);
                break;
            case STOPPED:
                // The configuration-change flag is read from the activity at delivery time rather
                // than kept in the snapshot.
                listener.onActivityStopped(activityComponent2, activityComponent2.isChangingConfigurations());
                break;
        }
    }
}
