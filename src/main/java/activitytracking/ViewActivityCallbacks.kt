/*
 * Drives the same view, orientation and visibility updates as StartupActivityCallbacks, but
 * through the regular lifecycle callbacks only. It records the start instant of create, start and
 * resume, and never an end instant. Create comes from overriding the empty body in
 * BaseActivityCallbacks.
 */
package activitytracking

import android.app.Activity
import android.os.Bundle
import app.startup.StartupTracker
import app.startup.VisibilityManager
import app.startup.events.StartupEvent
import app.startup.toIdHash
import orientation.OrientationListener

internal class ViewActivityCallbacks(
    private val appStartupManager: StartupTracker,
    private val visibilityManager: VisibilityManager,
    private val orientationChangeHandler: OrientationListener,
    private val currentViewTracker: ViewTracker,
) : BaseActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_CREATE_START)
    }

    override fun onActivityStarted(activity: Activity) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_START_START)
        visibilityManager.onActivityStarted(activity.toIdHash())
    }

    override fun onActivityResumed(activity: Activity) {
        currentViewTracker.startViewOnActivity(activity)
        val config = activity.resources.configuration
        val orientation = config.orientation
        orientationChangeHandler.notifyChange(orientation)

        // Recorded after the view start and orientation report, so the resume mark is taken once
        // that work has finished rather than before it.
        appStartupManager.onInstant(StartupEvent.ACTIVITY_RESUME_START)
    }

    override fun onActivityPaused(activity: Activity) {
        currentViewTracker.stopView()
        visibilityManager.onActivityPaused(activity.toIdHash())
    }

    override fun onActivityStopped(activity: Activity) {
        // Passes whether the activity is stopping as part of a configuration change such as a
        // rotation.
        visibilityManager.onActivityStopped(
            activity.toIdHash(),
            activity.isChangingConfigurations,
        )
    }
}
