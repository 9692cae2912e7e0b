/*
 * Turns activity lifecycle callbacks into startup timing marks, view tracking, orientation reports
 * and visibility updates. Create, start and resume are each bracketed: the pre hook records the
 * phase's start instant and the post hook records its end. Resume opens a view for the activity
 * and reports its orientation. Pause closes that view and then informs VisibilityManager, which
 * also receives start and stop, all keyed by the activity's toIdHash value.
 */
package activitytracking

import android.app.Activity
import android.os.Bundle
import app.startup.StartupTracker
import app.startup.VisibilityManager
import app.startup.events.StartupEvent
import app.startup.toIdHash
import orientation.OrientationListener

internal class StartupActivityCallbacks(
    private val appStartupManager: StartupTracker,
    private val visibilityManager: VisibilityManager,
    private val orientationChangeHandler: OrientationListener,
    private val currentViewTracker: ViewTracker,
) : BaseActivityCallbacks() {

    /**
     * The platform calls pre and post hooks only from API level 29, so older devices get none of
     * these six marks.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_CREATE_START)
    }

    override fun onActivityPreStarted(activity: Activity) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_START_START)
    }

    override fun onActivityPreResumed(activity: Activity) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_RESUME_START)
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_CREATE_END)
    }

    override fun onActivityPostStarted(activity: Activity) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_START_END)
    }

    override fun onActivityPostResumed(activity: Activity) {
        appStartupManager.onInstant(StartupEvent.ACTIVITY_RESUME_END)
    }

    override fun onActivityPaused(activity: Activity) {
        currentViewTracker.stopView()
        visibilityManager.onActivityPaused(activity.toIdHash())
    }

    override fun onActivityResumed(activity: Activity) {
        currentViewTracker.startViewOnActivity(activity)
        val config = activity.resources.configuration
        val orientation = config.orientation
        orientationChangeHandler.notifyChange(orientation)
    }

    override fun onActivityStarted(activity: Activity) {
        visibilityManager.onActivityStarted(activity.toIdHash())
    }

    override fun onActivityStopped(activity: Activity) {
        // Also passes whether this stop belongs to a configuration change such as a rotation.
        visibilityManager.onActivityStopped(activity.toIdHash(), activity.isChangingConfigurations)
    }
}
