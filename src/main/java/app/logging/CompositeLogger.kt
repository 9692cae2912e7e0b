/*
 * Fans each logging call out to every registered EventLogger and installs the Timber tree suited
 * to the build. Delegates are appended under a lock to a list, which is then copied into a
 * volatile array that the forwarding methods iterate without locking.
 */
package app.logging

import app.util2.isDebuggable
import session.AppContextHolder
import timber.log.Timber

object CompositeLogger : EventLogger {
    /** The logger itself, for callers that write CompositeLogger.instance. */
    @JvmStatic
    val instance: CompositeLogger
        get() = this

    private val delegates: MutableList<EventLogger> = mutableListOf()

    // Snapshot of the delegates, read without taking the lock
    @Volatile
    private var loggers: Array<EventLogger> = emptyArray()

    @JvmStatic
    fun init() {
        // Debuggable builds log to logcat; other builds route through CrashReportingTree.
        if (AppContextHolder.context.isDebuggable()) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree())
        }
    }

    fun addLoggingDelegates(vararg delegates: EventLogger) {
        synchronized(this.delegates) {
            this.delegates.addAll(delegates)
            loggers = this.delegates.toTypedArray()
        }
    }

    override fun setUserId(userId: String?) = loggers.forEach { it.setUserId(userId) }
    override fun setAttribute(name: String, value: String) = loggers.forEach { it.setAttribute(name, value) }
    override fun logEvent(name: String, params: Map<String, String>) = loggers.forEach { it.logEvent(name, params) }
    override fun logException(exception: Throwable) = loggers.forEach { it.logException(exception) }
    override fun logBreadcrumb(crumb: String) = loggers.forEach { it.logBreadcrumb(crumb) }
}
