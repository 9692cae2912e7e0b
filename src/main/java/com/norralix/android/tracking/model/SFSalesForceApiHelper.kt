package com.norralix.android.tracking.model

import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.ApiRequest
import app.session.CredentialsStore
import app.push.PushNotifications
import account.login.AccountRestClient
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.util2.then
import settings.NNSettingsBool
import settings.NNSettingsString

class SFSalesForceApiHelper {
    enum class CallType {
        ORDER,
        LOGIN,
        PUSH
    }

    companion object {

        /**
         * Call type used when no order value is given
         */
        private fun loginCallType(): CallType {
            return CallType.LOGIN
        }

        /**
         * Makes a sales force call based on the callType & substitutionMap values with valid access token
         */
        private fun sendWithAccessToken(
            substitutionMap: MutableMap<String, String>,
            callType: CallType,
            accessToken: String
        ) {
            // The token is written into the caller's map in place, after it arrives, so it is
            // never part of the default substitutions.
            substitutionMap["{ACCESSTOKEN}"] = accessToken
            when (callType) {
                CallType.ORDER -> {
                    // The response type is Unit and no listener is set, so the result of the call
                    // is ignored.
                    ApiRequest.init(Unit::class.java)
                        .apiKey("NetworkCallIDSalesForceMobilePushOrder")
                        .replacements(substitutionMap)
                        .go()
                }
                CallType.LOGIN -> {
                    ApiRequest.init(Unit::class.java)
                        .apiKey("NetworkCallIDSalesForceMobilePushLogin")
                        .replacements(substitutionMap)
                        .go()
                }
                CallType.PUSH -> {
                    ApiRequest.init(Unit::class.java)
                        .apiKey("NetworkCallIDSalesForceLogPushNotificationInteraction")
                        .replacements(substitutionMap)
                        .go()
                }
            }
        }


        /**
         * Creates a map of all default substitution values for sales force requests
         *
         * @return Map of substuition keys & values
         */
        private fun getAllSubstitutions(orderStr: String?): MutableMap<String, String> {
            // Locale.ROOT keeps the timestamp free of device-locale digits and names. No time zone
            // is set, so the device default applies.
            val simpleDateFormat = java.text.SimpleDateFormat(
                NNSettingsString("SalesForceDateFormat"),
                java.util.Locale.ROOT
            )
            // The timestamp is taken when the map is built, before the token request, so it marks
            // the event rather than the send.
            val timeStamp: String = simpleDateFormat.format(java.util.Date(System.currentTimeMillis()))
            return mutableMapOf(
                "{EMAIL}" to CredentialsStore.loadUsername(),
                "{FIRSTNAME}" to CredentialsStore.loadFirstName(),
                "{LASTNAME}" to CredentialsStore.loadLastName(),
                "{PUSHON}" to (PushNotifications.pushStatus() == PushNotifications.PushStatus.ENABLED).toString(),
                "{LOCATIONON}" to false.toString(),
                "{DEVICEID}" to Morelytics.getDeviceId(),
                "{ORDERNUMBER}" to (orderStr ?: ""),
                "{TIMESTAMP}" to timeStamp,
                "{LOCATION}" to ""
            )
        }

        /**
         * Checks if the user is logged in & either sends to login or order sales force call accordingly
         *
         * @param order - Order string used to populate the substition value
         * @param isLoggedIn - True or false boolean
         */
        private fun sendIfLoggedIn(order: String?, isLoggedIn: Boolean) {
            // Logged-out users send nothing, and no token is requested.
            if (isLoggedIn) {
                val substitutionMap = getAllSubstitutions(order)
                // A null or empty order selects LOGIN; any other value selects ORDER.
                val callType: CallType = order.isNullOrEmpty().then { loginCallType() } ?: CallType.ORDER
                sendToSalesForce(callType, substitutionMap)
            }
        }
        /**
         * Gets an access token from the backend & notifies the listener if one is returned
         */
        private fun getAuthentication(listener: (String) -> Unit) {
            ApiRequest.init(SFSalesForceAPIAuthCallback::class.java)
                .apiKey("NetworkCallIDSalesForceGetAccessToken")
                .listener { response: SFSalesForceAPIAuthCallback ->
                    response.notifyIfTokenPresent(listener)
                }
                .go()
        }

        /**
         * Calls the sales force call listener with the current access token if it exists
         */
        private fun SFSalesForceAPIAuthCallback.notifyIfTokenPresent(listener: (String) -> Unit) {
            // With a null or empty token the listener never runs, so the pending call is dropped
            // with no retry.
            accessToken?.let {
                if(it.isNotEmpty()) {
                    listener(it)
                }
            }
        }

        /**
         * Sends to the call type to the backend with a valid access token
         *
         * @param callType - Which type of call to send
         * @param substitutionMap - Substitution values to send to backend
         */
        private fun sendToSalesForce(callType: CallType, substitutionMap: MutableMap<String, String>) {
            // Every send fetches a new token first, so each event makes two requests in order.
            getAuthentication {
                sendWithAccessToken(substitutionMap, callType, it)
            }
        }

        /**
         * Logs a sales force event if it is enabled and the user is logged in
         *
         * @param order - Order value to be used as a substitution if order sales force call is required
         */
        fun logEvent(order: String? = null) {
            // The setting is checked before the login lookup, so a disabled setting skips the
            // session check.
            if (NNSettingsBool("EnableSalesForce")) {
                AccountRestClient.isUserLoggedIn {
                    sendIfLoggedIn(order, it)
                }
            }
        }

        fun logPushNotificationInteraction(jobId: String) {
            val sfDateFormat: DateFormat = SimpleDateFormat(NNSettingsString("SalesForceLogPushNotificationInteractionDateFormat"), Locale.UK)
            // TimeZone.getTimeZone falls back to GMT for an unrecognised ID.
            sfDateFormat.timeZone = TimeZone.getTimeZone(NNSettingsString("SalesForceLogPushNotificationInteractionTimestampTimezone"))

            // This map holds no user fields. This path checks neither the setting nor the login
            // state.
            val substitutionMap = mutableMapOf(
                "{JOB_ID}" to jobId,
                "{TIMESTAMP}" to sfDateFormat.format(Date())
            )

            sendToSalesForce(CallType.PUSH, substitutionMap)
        }
    }
}
