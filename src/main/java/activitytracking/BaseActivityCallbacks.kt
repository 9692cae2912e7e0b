/*
 * Supplies empty bodies for the save-state, create and destroy lifecycle callbacks, so subclasses
 * need only implement start, resume, pause and stop.
 */
package activitytracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal abstract class BaseActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
