/*
 * Receives consent choices from page JavaScript and applies them to tracking. For example,
 * "consent:true|analytics:1|ads:0" loses its quotes and becomes a map. Because consent is true,
 * only analytics, whose value is 1, is passed to consentPartial. Pairs that do not split into
 * exactly two parts are skipped, and a repeated key keeps its last value.
 */
package app.webview3

import android.webkit.JavascriptInterface
import app.cookies.CookieManager2
import com.norralix.android.tracking.trackers.TealiumTracker
import com.tealium.core.consent.ConsentStatus

internal class ConsentBridge {
    @JavascriptInterface
    fun updateConsent(rawString: String) {
        val consentValues = mutableMapOf<String, String>()
        val usableString: String = rawString.replace("\"", "")
        val segments: List<List<String>> =
            usableString.split("|")
                .map { it.split(":") }
        for (segment in segments) {
            if (segment.count() != 2) continue
            consentValues[segment[0]] = segment[1]
        }

        // A missing consent key counts as not true, so tracking consent is revoked and no
        // categories are applied.
        if (consentValues["consent"] != "true") {
            TealiumTracker.tealium?.consentManager?.userConsentStatus =
                ConsentStatus.NOT_CONSENTED
            return
        }


        CookieManager2.consentPartial(
            CookieManager2.getCookieCategories(
                consentValues.filter { it.value == "1" }.map { it.key }
            )
        )

    }
}
