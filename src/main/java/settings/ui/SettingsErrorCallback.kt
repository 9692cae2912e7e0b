/*
 * Passes a failed request's outcome to a string callback.
 */
package settings.ui

import app.network3.ErrorCallback
import settings.NNSettingsString

// The index selects what is passed on to the callback for a failed request.
class SettingsErrorCallback(val callback: (String?) -> Unit, val index: Int) : ErrorCallback {

    override fun onErrorResponse(error: Throwable) {
        when (index) {
            // Indices 0 and 1 pass the raw message, which may be null, and 3 or any other index
            // passes null.
            0 -> {
                callback.invoke(error.message)
            }
            1 -> {
                callback.invoke(error.message)
            }
            2 -> {
                // When the error has no message, index 2 falls back to a generic settings string,
                // so the callback always gets a non-null value.
                val message: String = error.message ?: NNSettingsString("ForgotPasswordGenericErrorMessage")
                callback.invoke(message)
            }
            3 -> {
                callback.invoke(null)
            }
            else -> {
                callback.invoke(null)
            }
        }
    }
}
