package logging

import android.util.Log

/**
 * Log output of the app and of the bundled agents. Debug lines (devLog, zlogD, d) are written only
 * while [debugLogging] is on; warnings and errors always are.
 */
object Logger {

    private const val DEFAULT_TAG = "NNLogger"

    /** Off by default, so release builds write no debug lines. */
    @JvmField
    var debugLogging: Boolean = false

    val instance: Logger
        get() = this

    @JvmStatic
    @JvmOverloads
    fun devLog(tag: String, message: String, throwable: Throwable? = null) {
        if (debugLogging) Log.d(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun zlogD(tag: String, message: String, throwable: Throwable? = null) {
        if (debugLogging) Log.d(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun d(throwable: Throwable? = null, message: String) {
        if (debugLogging) Log.d(DEFAULT_TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(throwable: Throwable? = null, message: String) {
        Log.w(DEFAULT_TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(throwable: Throwable? = null, message: String) {
        Log.e(DEFAULT_TAG, message, throwable)
    }

    @JvmStatic
    fun log(message: String) {
        if (debugLogging) Log.d(DEFAULT_TAG, message)
    }
}
