package app.obladex

import app.network3.ErrorCallback

/**
 * A failed page-takeover download ends the refresh, so that a later refresh (next foreground or
 * settings download) is not blocked.
 */
class OblaDexErrorListener : ErrorCallback {
    override fun onErrorResponse(error: Throwable) {
        OblaDexManager.refreshing = false
    }
}
