/*
 * Logger wrappers; the message lambdas are always invoked before Logger is reached.
 */
@file:JvmName("LogKt")

package app.util2

import logging.Logger

fun debugLog(e: Throwable? = null, message: () -> String) {
	Logger.d(e, message())
}

fun errorLog(e: Throwable? = null, message: () -> String) {
	Logger.e(e, message())
}
