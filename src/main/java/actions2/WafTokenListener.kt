package actions2

import app.tracking.AnalyticsTrackingDelegate
import com.amazonaws.waf.mobilesdk.publicmodel.SDKError
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken
import com.amazonaws.waf.mobilesdk.token.WAFTokenResultCallback

/**
 * Called when the WAF token provider has a token or failed to get one. Requests read the token
 * from the provider itself (SFRequest.apiKey), so only a failure is acted on: it is logged under
 * the same name as a failure to set up the provider.
 */
class WafTokenListener : WAFTokenResultCallback {
    override fun onTokenReady(token: WAFToken?, error: SDKError?) {
        if (error != null) {
            AnalyticsTrackingDelegate.instance.logError(
                "waf_token_error",
                mapOf("error_message" to (error.errorMessage ?: ""))
            )
        }
    }
}
