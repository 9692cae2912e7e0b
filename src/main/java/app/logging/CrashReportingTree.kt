/*
 * Timber tree that drops verbose and debug messages, records info messages as breadcrumbs, and for
 * any other priority reports only an attached throwable, ignoring the message.
 */
package app.logging

import android.annotation.SuppressLint
import android.util.Log
import timber.log.Timber

class CrashReportingTree : Timber.Tree() {
    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> Unit
            Log.INFO -> CompositeLogger.logBreadcrumb(message)
            else ->
                if (t != null) {
                    CompositeLogger.logException(t)
                }
        }
    }
}
