/*
 * Records screen visits and works out when the app moves between foreground and background. A
 * pause posts a delayed check on the shared Morelytics handler, and the next pause or resume
 * clears it. A resume after Morelytics.paused was set (by SystemEventListener's UI_HIDDEN
 * handling) clears the flag, starts background sync, logs a foreground journey entry and registers
 * the A/B test receiver again. Every resume also adds an Entry for the activity to the stored
 * journey entries. The class must be registered as the application's lifecycle callbacks, and it
 * shares the paused flag with SystemEventListener.
 */
package com.cyrolor.morelyticssdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrolor.morelyticssdk.model.Entry;

import java.util.List;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityPaused(Activity activity) {
        // Clearing every pending message drops the check posted by the previous pause, so at most
        // one background check is waiting at a time.
        Morelytics.getHandler().removeCallbacksAndMessages(null);

        if (!Morelytics.paused) {
            // DispatchTask runs 2500 ms later unless the next pause or resume clears the handler
            // first, as it does when moving between activities.
            // No resume within that time: the app went to the background, handled as UI_HIDDEN.
            Morelytics.getHandler().postDelayed(() -> {
                // Checked again when the check runs, because a UI_HIDDEN trim from the system may
                // already have paused the session; this avoids a second pauseSession.
                if (!Morelytics.paused)
                    new SystemEventListener().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
            }, 2500);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancels the check posted by the last pause, which is why a quick switch between
        // activities never reaches UI_HIDDEN.
        Morelytics.getHandler().removeCallbacksAndMessages(null);

        // paused is true only after UI_HIDDEN handling, so this branch runs once per return from
        // the background.
        if (Morelytics.paused) {
            Morelytics.paused = false;
            SessionManager.startBackgroundSync();

            JourneyTracker.trackEntry(activity.getClass().getSimpleName(), "WillEnterForeground", "system");

            // Register for A/B test broadcast.
            LocalBroadcastManager.getInstance(Morelytics.getApplication()).registerReceiver(Morelytics.abTestReceiver, new IntentFilter("com.cyrolor.framework.ABTEST"));
        }

        Entry entry = new Entry(activity);

        // Holding the JourneyTracker class lock keeps the load, add and save steps together
        // against other code that locks the same class.
        synchronized (JourneyTracker.class) {
            List<Entry> journeyEntries = JourneyTracker.loadEntries();
            journeyEntries.add(entry);

            JourneyTracker.saveEntries(JourneyTracker.journeyEntries);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
