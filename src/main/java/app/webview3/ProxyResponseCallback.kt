/*
 * Handles a proxy response for a link intercepted by CheckoutWebViewClient. A GOTO_URL action
 * loads its target, any other action goes to the client's callback, and no action reloads the
 * original URL, with tracking parameters added through addParametersAndLoad.
 */
package app.webview3

import actions2.SFActionManager
import android.webkit.WebView
import app.network3.ResponseCallback
import app.tracking.AnalyticsTrackingDelegate
import com.norralix.android.checkout.model.ProxyResponse

internal class ProxyResponseCallback(
    private val webView: WebView,
    private val originalUrl: String,
    private val client: CheckoutWebViewClient
) : ResponseCallback<ProxyResponse> {
    override fun onResponse(response: ProxyResponse) {
        // Cleared first so onPageFinished runs tidy-up again for whatever loads next.
        client.tidyUpDone = false
        val action = response.action
        if (action != null && action.isNotEmpty() && SFActionManager.isAction(action)) {
            val actionParts = action.split(COLONCOLON)
            if (actionParts.size > 2 &&
                "GOTO_URL" == actionParts[1]
            ) {
                AnalyticsTrackingDelegate
                    .trackWebViewUrl(
                        CheckoutWebViewClient::class.java.simpleName,
                        actionParts[2]
                    )
                client.addParametersAndLoad(actionParts[2], webView)
                return
            }
            // Any other action, including one with too few parts, is handed to the client's
            // callback as is.
            client.callback.performAction(action)
            return
        }
        AnalyticsTrackingDelegate
            .trackWebViewUrl(
                CheckoutWebViewClient::class.java.simpleName,
                originalUrl
            )
        client.addParametersAndLoad(originalUrl, webView)
    }

    companion object {
        private const val COLONCOLON = "::"
    }
}
