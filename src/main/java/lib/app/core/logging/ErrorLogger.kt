package lib.app.core.logging

import app.logging.CompositeLogger
import app.logging.EventLogger

/**
 * Caught exceptions and breadcrumbs, handed to [CompositeLogger] (and from there to the crash and
 * error reporters it was given).
 */
object ErrorLogger {

    /** The logger the calls go to, for callers that write ErrorLogger.logger.logException(e). */
    @JvmStatic
    val logger: EventLogger
        get() = CompositeLogger

    @JvmStatic
    fun logException(exception: Throwable) {
        CompositeLogger.logException(exception)
    }

    /** "tag: message: value", as AnalyticsTrackingDelegate.dropBreadCrumb writes it. */
    @JvmStatic
    @JvmOverloads
    fun dropBreadCrumb(tag: String, message: String, value: String? = null) {
        CompositeLogger.logBreadcrumb(listOfNotNull(tag, message, value?.takeIf { it.isNotEmpty() }).joinToString(": "))
    }
}
