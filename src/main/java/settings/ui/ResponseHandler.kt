/*
 * Routes a network response by the index fixed at construction. Index 0 reads it as an account
 * deletion result and runs one of two callbacks. Any other index reads it as a proxy response for
 * a web view, which either follows the response's action or loads the stored query string.
 */
package settings.ui

import app.network3.ResponseCallback
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.settings.model.AccountDeletionResponse
import com.norralix.android.webview.WebViewActivity
import actions2.SFActionManager

/**
 * The expected types of arg1, arg2 and the response depend on index, and a mismatched pair fails
 * the casts below.
 */
class ResponseHandler(val index: Int, val arg1: Any, val arg2: Any) : ResponseCallback {

    override fun onResponse(obj: Any?) {
        when (index) {
            0 -> { // deleteAccount
                val onSuccess = arg1 as () -> Unit
                val onFailure = arg2 as () -> Unit
                val response = obj as AccountDeletionResponse
                if (response.success) onSuccess.invoke() else onFailure.invoke()
            }
            else -> {
                val webViewActivity = arg1 as WebViewActivity
                val queryString = arg2 as String
                val response = obj as ProxyResponse
                val action = response.action
                if (!action.isNullOrEmpty() && SFActionManager.isAction(action)) {
                    val parts = action.split("::")
                    val extra = parts.getOrNull(2)
                    // The URL is the third "::" segment, used only when the second segment is
                    // GOTO_URL. For example, "A::GOTO_URL::/x" loads /x and "A::OTHER::y" goes to
                    // performAction. parts[1] is read only after getOrNull(2) found a third
                    // segment, so shorter actions cannot throw here.
                    val targetUrl = extra?.takeIf { parts[1] == "GOTO_URL" }
                    if (targetUrl != null) {
                        webViewActivity.webViewClient.addParametersAndLoad(targetUrl, webViewActivity.binding.webView)
                    } else {
                        webViewActivity.performAction(action)
                    }
                } else {
                    // An empty, null or unrecognised action loads the query string instead.
                    webViewActivity.webViewClient.addParametersAndLoad(queryString, webViewActivity.binding.webView)
                }
            }
        }
    }
}
