/*
 * Callbacks for an activity pausing, resuming or stopping, each given the affected Android
 * activity.
 */
package app.events.listeners;

import android.app.Activity;

public interface ActivityLifecycleListener extends BaseListener {

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStopped(Activity activity, boolean changingConfigurations);
}
