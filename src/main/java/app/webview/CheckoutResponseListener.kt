/*
 * Handles responses for two kinds of request, chosen by the `type` code. `TYPE_PROXY` handles a
 * web proxy answer for `CheckoutWebViewClient`: it loads a redirect URL, runs a returned action,
 * or loads the originally requested URL. Any other code handles a registration form. That path
 * stores the credentials, adds a timestamp, URL-encodes every value, sends a registration call and
 * then runs a completion callback. `target`, `context` and `data` are untyped and cast per branch,
 * so the caller must pass the matching objects.
 */
package app.webview

import actions2.SFActionManager
import android.webkit.WebView
import app.network3.ResponseCallback
import app.session.AppUtils
import app.session.CredentialsStore
import settings.NNSettingsString
import app.tracking.AnalyticsTrackingDelegate
import app.util2.orFalse
import app.util2.then
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.norralix.android.SFRequest
import com.norralix.android.checkout.model.ProxyResponse
import java.text.SimpleDateFormat
import java.util.Date

class CheckoutResponseListener constructor(
    val target: Any,
    private val context: Any,
    private val data: Any,
    private val type: Int,
) : ResponseCallback {
    override fun onResponse(response: Any?) {
        when (type) {
            TYPE_PROXY -> {
                // These casts smart-cast the parameters for the rest of the branch; a mismatched
                // argument throws a `ClassCastException` here.
                this.target as CheckoutWebViewClient
                this.context as WebView
                this.data as String
                response as ProxyResponse
                // Clears the flag set before the proxy call, so `onPageFinished` runs its
                // injection again for the next page.
                target.redirectedToNative = false
                val action = response.action
                if (!action.isNullOrEmpty() && SFActionManager.isAction(action)) {
                    // For example, "prefix::GOTO_URL::target" splits into ["prefix", "GOTO_URL",
                    // "target"], so "target" is tracked and loaded.
                    val actionData = action.split("::")
                    if (actionData.size > 2 && "GOTO_URL" == actionData[1]) {
                        val url = actionData[2]
                        AnalyticsTrackingDelegate.trackWebViewUrl(CheckoutWebViewClient::class.java.simpleName, url)
                        target.addParametersAndLoad(url, context)
                    } else {
                        // Any other recognised action, including one with fewer than three parts,
                        // goes to the action handler instead of being loaded.
                        target.processActionInterface.processAction(action)
                    }
                } else {
                    // With no usable action, the URL that was sent to the proxy is loaded after
                    // all.
                    AnalyticsTrackingDelegate.trackWebViewUrl(CheckoutWebViewClient::class.java.simpleName, data)
                    target.addParametersAndLoad(data, context)
                }
            }
            else -> {
                this.target as Map<String, Any>
                this.context as Map<String, CustomFormValues>
                this.data as () -> Unit
                // A missing email or password field becomes an empty string.
                val email = context["{EMAIL}"]?.value.orEmpty()
                val password = context["{PASSWORD}"]?.value.orEmpty()
                CredentialsStore.setUserPrefs(target, true, email, password)

                // Copies the form values, so adding `{DATE}` leaves the caller's map unchanged.
                val finalContext = context.toMutableMap()
                val userTimestamp = Date(System.currentTimeMillis())
                // The pattern comes from settings, falling back to "MM/dd/yyyy HH:mm", and uses
                // the device's default locale.
                val formatter = SimpleDateFormat(NNSettingsString("RegistrationGDPRDateFormatString", "MM/dd/yyyy HH:mm"))
                finalContext["{DATE}"] = CustomFormValues("", formatter.format(userTimestamp))

                // Keys stay as placeholders and only the values are URL-encoded before they go
                // into the request.
                val replacements = finalContext.map { (key, formValue) ->
                    key to AppUtils.urlEncodeString(formValue.value)
                }.toMap()
                // A `{SIGNUP}` value of "true", in any letter case, gives true; a missing key or
                // any other text gives false.
                val isGuestCheckout = replacements["{SIGNUP}"]?.toBoolean().orFalse()
                // True selects the with-consent call key; otherwise the elvis operator falls back
                // to the without-consent key.
                val apiKey = isGuestCheckout.then {
                    "NetworkCallIDRegistrationGDPRWithConsent"
                } ?: "NetworkCallIDRegistrationGDPRWithoutConsent"
                // No listener is attached, so the registration response is not examined.
                SFRequest.init(String::class.java)
                    .apiKey(apiKey)
                    .replacements(replacements)
                    .go()
                // The completion callback runs as soon as the request is dispatched, without
                // waiting for its result.
                data()
            }
        }
    }

    companion object {
        /**
         * The only named type code; any other value selects the registration branch.
         */
        const val TYPE_PROXY = 0
    }
}
