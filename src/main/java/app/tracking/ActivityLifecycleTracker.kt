package app.tracking

import android.app.Application

/**
 * A tracker that follows the activities' lifecycle; the application can be handed one through
 * SFApplication.setLifecycleCallbacksTracker.
 */
interface ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks
