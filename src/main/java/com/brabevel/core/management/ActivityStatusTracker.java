package com.brabevel.core.management;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brabevel.core.dependencyinjection.Singleton;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks foreground and background from activity lifecycle counts. Only the resumed count decides
 * the state.
 */
@Singleton
public class ActivityStatusTracker implements Application.ActivityLifecycleCallbacks, Advertiser {
    /**
     * Null until initialize runs, and getInstance returns it as is.
     */
    public static ActivityStatusTracker instance;

    public enum ActivityState {
        FOREGROUND,
        BACKGROUND,
        UNKNOWN
    }


    public Set<Listener> listeners;
    public AtomicInteger startedActivityCount = new AtomicInteger(0);
    public AtomicInteger resumedActivityCount = new AtomicInteger(0);
    /**
     * UNKNOWN only until the first update; after that it is always FOREGROUND or BACKGROUND.
     */
    public ActivityState state = ActivityState.UNKNOWN;


    /**
     * Initializes the ActivityStatusTracker instance without using dependency injection
     *
     * @param context context
     */
    public static void initialize(Context context) {
        // The instance is created once, but the lifecycle callbacks are registered on every call.
        if (instance == null) {
            instance = new ActivityStatusTracker();
            Plog.v("initialize instance null context " + context);
        }
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(instance);
        // Sets the state straight away, so it is known before any lifecycle event arrives.
        instance.updateActivityState();

    }

    /**
     * Updates the activity state depending on resume state
     */
    private void updateActivityState() {
        // Foreground whenever at least one activity is resumed.
        if (resumedActivityCount.get() > 0) {
            Plog.v("Application on foreground.");
            // Listeners are notified only on a change of state, so repeated updates in the same
            // state stay silent.
            if (state != ActivityState.FOREGROUND) {
                state = ActivityState.FOREGROUND;
                notifyForeground();
            }

        } else {
            Plog.v("Application on background.");
            if (state != ActivityState.BACKGROUND) {
                state = ActivityState.BACKGROUND;
                notifyBackground();
            }
        }
    }

    /**
     * Notifies all listeners that the application is going to the background
     */
    private void notifyBackground() {
        Plog.v("Notify application is on background.");
        // listeners is null until the first registration and again after the last removal.
        Set<Listener> current = listeners;
        if (current != null) {
            Plog.v(current.size() + " listeners");
            for (Listener listener : current) {
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                listener.onApplicationInBackground();
                Plog.v("Done notifying" + listener.getClass().getSimpleName());
            }
        }
    }

    /**
     * Notifies all listeners that the application is stopping
     */
    private void notifyStopped() {
        Plog.v("Notify application stopped.");
        Set<Listener> current = listeners;
        if (current != null) {
            Plog.v(current.size() + " listeners");
            // The copy-on-write set iterates a snapshot, so listeners may register or unregister
            // during notification.
            Iterator<Listener> iter = current.iterator();
            while (iter.hasNext()) {
                Listener listener = iter.next();
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                listener.onApplicationStopped();
                Plog.v("Done notifying" + listener.getClass().getSimpleName());
            }
        }
    }

    /**
     * Notifies all listeners that the application is going to the foreground
     */
    private void notifyForeground() {
        Plog.v("Notify application is on foreground.");
        Set<Listener> current = listeners;
        if (current != null) {
            Plog.v(current.size() + " listeners");
            Iterator<Listener> iter = current.iterator();
            while (iter.hasNext()) {
                Listener listener = iter.next();
                Plog.v("Notifying " + listener.getClass().getSimpleName());
                listener.onApplicationInForeground();
                Plog.v("Done notifying" + listener.getClass().getSimpleName());
            }
        }
    }

    /**
     * Notifies the listeners of the current state of the app
     */
    private void notifyListenersOfState() {
        Plog.v("notify listeners the status");
        // Nothing is sent while the state is UNKNOWN.
        if (state == ActivityState.FOREGROUND) {
            notifyForeground();
        } else if (state == ActivityState.BACKGROUND) {
            notifyBackground();
        }
    }

    /**
     * Overrides from Advertiser.
     */
    @Override
    public void addListener(Object listener) {
        // Throws ClassCastException if the object is not a Listener.
        registerListener((Listener) listener);
    }

    /**
     * Overrides from Advertiser.
     */
    @Override
    public void removeListener(Object listener) {

        unregisterListener((Listener) listener);
    }

    /**
     * Returns the state of the app (foreground or background)
     *
     * @return true if in foreground, false if not
     */
    public boolean isInForeground() {
        return state == ActivityState.FOREGROUND;
    }

    //ActivityLifecycleCallbacks overrides.

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        int count = startedActivityCount.incrementAndGet();
        // Corrects a count that went negative from unmatched stop calls. For example, -2 becomes
        // -1 after incrementing and is then reset to 1.
        if (count < 1) {
            Plog.v("reset active activity count on start.  It was " + count);
            startedActivityCount.set(1);
        }
        Plog.v("activity count on start " + count);
        updateActivityState();

    }

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // Same correction as on start. This count is what decides foreground.
        int count = resumedActivityCount.incrementAndGet();
        if (count < 1) {
            Plog.v("reset active activity count on resume.  It was " + count);
            resumedActivityCount.set(1);
        }
        Plog.v("activity count on resumed " + count);
        updateActivityState();

    }

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // No lower bound here. A negative count still reads as background until the next resume
        // resets it.
        int count = resumedActivityCount.decrementAndGet();
        Plog.v("Activity paused, number of activities resuming " + count);

        updateActivityState();
    }

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        int count = startedActivityCount.decrementAndGet();
        Plog.v("Activity stopped, number of activities active " + count);
        // Sent on every activity stop, before the state is recomputed, so it fires even while
        // other activities are still started.
        notifyStopped();
        updateActivityState();

    }

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Overrides from ActivityLifecycleCallbacks.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * Allows the listener to listen for app states
     *
     * @param listener the listener (implements Listener interface)
     */
    public synchronized void registerListener(Listener listener) {
        if (listeners == null) {

            // Copy-on-write so notification loops can run while listeners change. A listener added
            // twice is kept once.
            listeners = new CopyOnWriteArraySet<>();
        }

        listeners.add(listener);
        // Notifies only the new listener of the current state, so existing listeners do not act again.
        if (state == ActivityState.FOREGROUND) {
            listener.onApplicationInForeground();
        } else if (state == ActivityState.BACKGROUND) {
            listener.onApplicationInBackground();
        }
    }


    /**
     * Unregisters application state listener
     * @param listener the listener to remove
     */
    public synchronized void unregisterListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            // The set is dropped when empty, and the next registration creates a new one.
            if (listeners.size() <= 0) {
                listeners = null;
            }
        }
    }


    /**
     * Returns the tracker instance
     *
     * @return the tracker instance
     */
    public static ActivityStatusTracker getInstance() {
        Plog.v("Called activity status tracker without context.");
        return instance;
    }

    /**
     * Interface that allows to listen to the state of the application (foreground/background)
     */
    public interface Listener {

        /**
         * Called if the app is going to foreground
         */
        void onApplicationInForeground();

        /**
         * Called if the app is going to background
         */
        void onApplicationInBackground();

        /**
         * Called if the app is stopping
         */
        void onApplicationStopped();
    }

}
