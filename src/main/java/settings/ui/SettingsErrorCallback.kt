package settings.ui

import app.network3.ErrorCallback
import settings.NNSettingsString

// The index selects what is passed on to the callback for a failed request.
class SettingsErrorCallback(val callback: (String?) -> Unit, val index: Int) : ErrorCallback {

    /**
     * Indexes 0 and 1 pass the raw message, which may be null. Index 2 uses a generic message when
     * the message is null. Any other index passes null.
     */
    override fun onErrorResponse(error: Throwable) {
        when (index) {
            0 -> {
                val d = error.message
                callback.invoke(d)
            }
            1 -> {
                val d = error.message
                callback.invoke(d)
            }
            2 -> {
                val d = error.message
                val s: String = d ?: NNSettingsString("ForgotPasswordGenericErrorMessage")
                callback.invoke(s)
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
