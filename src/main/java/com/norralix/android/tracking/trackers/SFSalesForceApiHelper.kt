/*
 * Builds SalesForce event maps from cart and push-notification data and passes them to sendCall.
 * logEvent checks the EnableSalesForce setting and login state, then getCartData reads the current
 * cart, picks an event type and page mapping, and fills the map. sendCall first requests an access
 * token and then, in the token listener, sends the map with a Bearer header to the endpoint for
 * its call type.
 */
package com.norralix.android.tracking.trackers

import account.login.AccountRestClient
import androidx.annotation.Keep
import com.norralix.android.BuildConfig
import com.norralix.android.SFRequest
import salesforce.SalesForceAccessToken
import settings.NNSettings
import timber.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SFSalesForceApiHelper {

    @Keep
    enum class CallType {
        ORDER,
        LOGIN,
        PUSH
    }

    companion object {

        // Fetches an access token first, then sends the call with it
        private fun sendCall(type: CallType, map: MutableMap<String, String>) {
            SFRequest.factory.init(SalesForceAccessToken::class.java)
                .apiKey("NetworkCallIDSalesForceGetAccessToken")
                .listener( {accessToken ->
                    when (type) {
                        // ORDER sends the map as form parameters and PUSH as a post body; LOGIN
                        // matches the empty else branch, so no request follows the token.
                        CallType.ORDER -> RefreshInvoke.PURCHASE_API_URL.initForm()
                            .addHeader("Authorization", "Bearer ${accessToken.accessToken}")
                            .formParams(map)
                            .go()
                        CallType.PUSH -> RefreshInvoke.PUSH_API_URL.initForm()
                            .addHeader("Authorization", "Bearer ${accessToken.accessToken}")
                            .postBody(map)
                            .go()
                        else -> {}
                    }
                })
                .go()
        }

        /**
         * Does nothing when EnableSalesForce is off; otherwise the login callback's boolean goes
         * to getCartData with the optional event name.
         */
        fun logEvent(eventName: String? = null) {
            if (NNSettings.NNSettingsBool("EnableSalesForce"))
                AccountRestClient.isUserLoggedIn { getCartData(eventName, it) }
        }

        private fun getCartData(eventName: String?, isLoggedIn: Boolean): Unit =
            with (CartManager.instance.cart ?: return) {
                // Order decides the event: an empty items list is checked first, so an empty cart
                // after "Social Sign On" still gives ViewItemRemoved. Null items is not empty and
                // falls through.
                val refreshEvent = when {
                    this.items?.isEmpty() == true -> RefreshEventCartEvent.ViewItemRemoved
                    eventName == "Social Sign On" -> RefreshEventCartEvent.ViewItemUpdateAuthentication
                    else ->
                        when (AccountRestClient.authenticationType) {
                            AccountRestClient.AuthenticationType.EMAIL -> RefreshEventCartEvent.ViewItemAuthentication
                            AccountRestClient.AuthenticationType.SOCIAL -> RefreshEventCartEvent.ViewItemUpdateAuthentication
                            null -> RefreshEventCartEvent.ViewItemNotAuthenticated
                        }
                }

                // The first true flag wins, so a cart flagged as both cart and login page maps to
                // the cart value; no flag gives an empty string.
                val pageMapping =
                    when {
                        isCartPage -> SalesForce.PAGE_MAPPING_CART.messageName
                        isLoginPage -> SalesForce.PAGE_MAPPING_LOGIN.messageName
                        isMarketingPage -> SalesForce.PAGE_MAPPING_MARKETING.messageName
                        isAccountPage -> SalesForce.PAGE_MAPPING_ACCOUNT.messageName
                        isAccountEditPage -> SalesForce.PAGE_MAPPING_ADDEDIT.messageName
                        isPDPPage -> SalesForce.PAGE_MAPPING_PRODUCTDETAILS.messageName
                        else -> ""
                    }

                // A null id or consumer soid becomes an empty string, so every value is a non-null
                // String.
                val map = mutableMapOf(
                    SalesForce.EVENT_TYPE.messageName to refreshEvent.value,
                    SalesForce.CART_ID.messageName to (id ?: ""),
                    SalesForce.CONTACT_KEY.messageName to (consumer?.soid?: ""),
                    SalesForce.EVENT_DATE.messageName to DateUtils.getDateStringForSalesForceActions(),
                    SalesForce.EVENT_DATA.messageName to pageMapping
                )

                if (BuildConfig.DEBUG)
                    Timber.i("SFLogging: ${map.print()}")

                sendCall(CallType.LOGIN, map)
            }

        fun logPushNotificationInteraction(jobId: String) {
            val map: MutableMap<String, String> = mutableMapOf()
            // Locale.UK keeps month and day names fixed whatever the device locale. The pattern
            // and time zone come from settings, and an unknown zone id makes TimeZone fall back to
            // GMT.
            val simpleDate: DateFormat = SimpleDateFormat(NNSettings.NNSettingsString("SalesForceLogPushNotificationInteractionDateFormat"), Locale.UK)
            simpleDate.timeZone = TimeZone.getTimeZone(NNSettings.NNSettingsString("SalesForceLogPushNotificationInteractionTimestampTimezone"))
            map["{JOB_ID}"] = jobId
            // The timestamp is taken now, before the token request starts.
            map["{TIMESTAMP}"] = simpleDate.format(Date())
            sendCall(CallType.PUSH, map)
        }
    }

}
