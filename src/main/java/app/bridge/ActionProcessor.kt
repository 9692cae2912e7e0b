package app.bridge

import android.app.Activity
import android.app.Application
import android.os.Bundle
import session.AppContextHolder
import java.lang.ref.WeakReference

/**
 * Entry point for string actions ("NN4MSF::GOTO_…"). The app hands its [ActionHandler] over once
 * at start-up with [setDelegateInstance]; every call is forwarded to it.
 */
object ActionProcessor {

    private var delegate: ActionHandler? = null
    private var resumedActivity: WeakReference<Activity>? = null

    private val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            resumedActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (resumedActivity?.get() === activity) resumedActivity = null
        }
    }

    /** Sets the handler and starts noting the resumed activity, which the one-argument form uses. */
    @JvmStatic
    fun setDelegateInstance(handler: ActionHandler) {
        val first = delegate == null
        delegate = handler
        if (first) {
            runCatching { AppContextHolder.getInstance().registerActivityLifecycleCallbacks(activityTracker) }
        }
    }

    /** True when the handler recognises [action] as an action. */
    @JvmStatic
    fun checkAction(action: String?): Boolean = action != null && delegate?.checkAction(action) == true

    /**
     * Hands [action] to the handler to run from [activity]. A null action, a null activity or no
     * handler does nothing. Returns whether the action was handed over.
     */
    @JvmStatic
    fun processAction(action: String?, activity: Activity?): Boolean {
        val handler = delegate ?: return false
        if (action == null || activity == null) return false
        handler.processAction(action, activity)
        return true
    }

    /** Runs [action] from the activity currently resumed. */
    @JvmStatic
    fun processAction(action: String?): Boolean = processAction(action, resumedActivity?.get())

    @JvmStatic
    fun killApp() {
        delegate?.killApp()
    }

    @JvmStatic
    fun restartApp() {
        delegate?.restartApp()
    }
}
