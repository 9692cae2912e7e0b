/*
 * Sends user feedback in one request: invoke packs the message, contact choice, reasons and device
 * details into a token-to-value map for an SFRequest under the APISendFeedback key. It reports the
 * outcome only through the success or failure callback.
 */
package app.callbacks

import android.os.Build
import settings.NNSettingsString
import app.core.KeyboardUtils
import app.session.AppUtils
import app.util2.jsonEncode
import com.norralix.android.SFRequest
import storage.string

class FeedbackSender {
    operator fun invoke(
        email: String,
        feedback: String,
        feedbackReasons: List<String>,
        contactMe: Boolean,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        // Only the message is JSON-encoded and only the device string is URL-encoded; null reasons
        // become an empty string.
        val replacements = mapOf(
            "{EMAIL}" to email,
            "{MESSAGE}" to feedback.jsonEncode(),
            "{CONTACTME}" to contactMe.toString(),
            "{SOURCE}" to NNSettingsString("APISendSourceValueProfile", "PROFILE"),
            "{STARS}" to NNSettingsString("APISendStarsDefault", "0"),
            "{REASONS}" to (string(feedbackReasons).orEmpty()),
            "{OS}" to Build.VERSION.SDK_INT.toString(),
            "{MACHINE}" to AppUtils
                .urlEncodeString("${Build.MANUFACTURER} ${Build.BRAND} ${Build.MODEL}"),
            "{BUILD}" to "93",
            "{APP_VERSION}" to KeyboardUtils.appVersion
        )

        // The String response body is ignored.
        SFRequest
            .factory
            .init(String::class.java)
            .apiKey("APISendFeedback")
            .replacements(replacements)
            .listener { _: String -> success() }
            .errorListener { failure() }
            .go()
    }
}
