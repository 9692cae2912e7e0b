package actions2

import app.logging.CompositeLogger
import app.network3.ErrorCallback

/**
 * A failed user-segments download is logged; the segments already known stay as they are.
 */
class UserSegmentsErrorListener : ErrorCallback {
    override fun onErrorResponse(error: Throwable) {
        CompositeLogger.logException(error)
    }
}
