/*
 * Reports a foreground launch when the calling process's importance, filled in by
 * getMyMemoryState, equals IMPORTANCE_FOREGROUND.
 */
package app.startup

import android.app.ActivityManager

internal class RunningAppForegroundDetector : ForegroundLaunchDetector {

    override fun isForegroundLaunch(): Boolean = try {
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningAppProcessInfo)
        runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } catch (_: Exception) {
        true
    }
}
