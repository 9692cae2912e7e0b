/*
 * Abstraction that answers whether the current process start is a foreground launch.
 */
package app.startup

interface ForegroundLaunchDetector {
    fun isForegroundLaunch(): Boolean
}
