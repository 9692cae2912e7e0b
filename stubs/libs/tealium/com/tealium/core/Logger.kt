// Stand-in for the Tealium Kotlin SDK (com.tealium:kotlin-core), which the registry does not serve;
// only the members the app calls.
package com.tealium.core

import android.util.Log

/** How much the SDK logs: DEV logs everything, PROD only errors, SILENT nothing. */
enum class LogLevel(val level: Int) {
    DEV(Log.VERBOSE),
    QA(Log.INFO),
    PROD(Log.ERROR),
    SILENT(Int.MAX_VALUE)
}

class Logger {
    companion object {
        private const val TAG = "Tealium"

        var logLevel: LogLevel = LogLevel.PROD

        fun dev(tag: String, msg: String) {
            if (logLevel.level <= Log.VERBOSE) Log.v(TAG, "$tag: $msg")
        }

        fun prod(tag: String, msg: String) {
            if (logLevel.level <= Log.ERROR) Log.e(TAG, "$tag: $msg")
        }
    }
}
