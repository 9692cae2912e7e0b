/*
 * Tracks whether the app is in the foreground by listening to every activity lifecycle callback,
 * each of which posts an ActivityEvent to the default EventBus. A pause schedules a
 * BackgroundCheck on the handler 500 ms later, and a resume cancels any pending check, so moving
 * between activities does not count as leaving the app. A ForegroundEvent is posted only when a
 * resume follows a completed move to the background. The resume path also refreshes shared
 * settings after long pauses.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static AppLifecycleTracker instance;
    /**
     * Starts true, so the very first resume posts no ForegroundEvent.
     */
    public boolean inForeground = true;
    public boolean isPaused = true;
    public BackgroundCheck pendingCheck;
    public final Handler handler = new Handler();

    @Override
    public void onActivityResumed(Activity activity) {
        EventBus.getDefault().post(new ActivityEvent(activity));
        AppContextHolder.getInstance().activityName = activity.getClass().getSimpleName();
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        // Settings are refreshed only when the app comes back more than five seconds after the last pause
        if (contextHolder.lastPausedTime == 0L) {
            // A zero timestamp means no pause has been recorded yet, so the current time is stored
            // instead of refreshing settings.
            contextHolder.lastPausedTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() > contextHolder.lastPausedTime + 5000L) {
            contextHolder.updateSettings();
        }
        this.isPaused = false;
        boolean wasBackgrounded = !inForeground;
        inForeground = true;
        BackgroundCheck previousCheck = pendingCheck;
        if (previousCheck != null) {
            // Removing the pending check keeps a quick pause-then-resume, such as moving to
            // another activity, from being reported as going to the background.
            handler.removeCallbacks(previousCheck);
        }
        if (wasBackgrounded) {
            Log.d("a", "App entered foreground");
            EventBus.getDefault().post(new ForegroundEvent());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventBus.getDefault().post(new ActivityEvent(activity));
        AppContextHolder.getInstance().lastPausedTime = System.currentTimeMillis();
        this.isPaused = true;
        BackgroundCheck previousCheck = pendingCheck;
        Handler handler = this.handler;
        if (previousCheck != null) {
            handler.removeCallbacks(previousCheck);
        }
        BackgroundCheck check = new BackgroundCheck(this);
        pendingCheck = check;
        // For example, a pause at t=0 followed by a resume at t=300 ms cancels the check; with no
        // resume by t=500 ms the check runs and marks the app as backgrounded.
        handler.postDelayed(check, 500L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        EventBus.getDefault().post(new ActivityEvent(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        EventBus.getDefault().post(new ActivityEvent(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EventBus.getDefault().post(new ActivityEvent(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        EventBus.getDefault().post(new ActivityEvent(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventBus.getDefault().post(new ActivityEvent(activity));
    }

    public static final class ActivityEvent {
        public ActivityEvent(Activity activity) {
            new WeakReference<>(activity);
        }
    }

    public static final class EmptyEvent {
    }

    public static final class ForegroundEvent {
    }

    /**
     * Runs 500 ms after a pause: if no activity resumed meanwhile, the app counts as in the
     * background until the next resume.
     */
    public static final class BackgroundCheck implements Runnable {
        private final AppLifecycleTracker tracker;

        public BackgroundCheck(AppLifecycleTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void run() {
            // Both flags must hold: a resume in between clears isPaused, and an app already marked
            // as backgrounded is not reported again.
            if (tracker.inForeground && tracker.isPaused) {
                tracker.inForeground = false;
                Log.d("a", "App entered background");
                EventBus.getDefault().post(new EmptyEvent());
            }
        }
    }
}
