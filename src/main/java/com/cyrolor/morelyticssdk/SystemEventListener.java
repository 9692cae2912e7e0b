/*
 * Turns system memory and configuration callbacks into analytics. UI_HIDDEN, sent by the system or
 * by ActivityTracker's delayed check, marks the app paused, drops pending handler messages, pauses
 * the session and logs a background journey entry. MODERATE logs a memory warning event, and
 * orientation changes log rotation events. Other trim levels and onLowMemory do nothing.
 */
package com.cyrolor.morelyticssdk;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class SystemEventListener implements ComponentCallbacks2 {

    @Override
    @SuppressLint("SwitchIntDef")
    public void onTrimMemory(int level) {
        switch(level) {
            case TRIM_MEMORY_UI_HIDDEN:
                // Set before pauseSession, so handleSessionResponse does not reschedule the
                // heartbeat while in the background.
                Morelytics.paused = true;

                // Drops any background check still pending, so it cannot run after this pause has
                // been handled.
                Morelytics.getHandler().removeCallbacksAndMessages(null);

                SessionManager.pauseSession();

                JourneyTracker.trackEntry("", "DidEnterBackground", "system");

                break;
            case TRIM_MEMORY_MODERATE:
                Morelytics.trackEvent("", "DidReceiveMemoryWarning", "system");
                break;
        }
    }

    @Override
    public void onLowMemory() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(newConfig != null) {
            // Orientations other than landscape and portrait log nothing.
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Morelytics.trackEvent("", "Rotated to Landscape", "system");
            }
            else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Morelytics.trackEvent("", "Rotated to Portrait", "system");
            }
        }
    }
}
