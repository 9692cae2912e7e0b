package app.push

import app.core.AppPreferences
import app.logging.CompositeLogger
import app.notifications3.FcmRegistrationManager
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The user's push choice and the device's registration for push with the NN backend.
 *
 * The choice is kept in AppPreferences under "PREF_PUSH_STATUS" as a [PushStatus] name and reads
 * as UNDECIDED until the user chose. With push enabled the device registers with its FCM token;
 * otherwise it registers for the inbox only.
 */
class PushNotifications private constructor() {

    enum class PushStatus { UNDECIDED, ENABLED, DISABLED }

    companion object {
        private const val PREF_PUSH_STATUS = "PREF_PUSH_STATUS"
        private const val PREF_REGISTRATION_ID = "REGISTRATION_ID"
        private const val INBOX_ONLY = "INBOXONLY"

        val instance: PushNotifications by lazy { PushNotifications() }

        fun pushStatus(): PushStatus = instance.pushStatus()

        fun enablePush() = instance.enablePush()

        fun disablePush() = instance.disablePush()

        fun refreshRegistration(force: Boolean) = instance.refreshRegistration(force)

        /** The push token of the last successful registration, "" before the first. */
        fun token(): String = instance.token()
    }

    /** An unknown stored value reads as UNDECIDED. */
    fun pushStatus(): PushStatus =
        runCatching { PushStatus.valueOf(AppPreferences.getString(PREF_PUSH_STATUS, PushStatus.UNDECIDED.name)) }
            .getOrDefault(PushStatus.UNDECIDED)

    fun enablePush() {
        AppPreferences.putString(PREF_PUSH_STATUS, PushStatus.ENABLED.name)
        refreshRegistration(true)
    }

    fun disablePush() {
        AppPreferences.putString(PREF_PUSH_STATUS, PushStatus.DISABLED.name)
        refreshRegistration(true)
    }

    fun token(): String = AppPreferences.getString(PREF_REGISTRATION_ID, "")

    /**
     * Registers the device again: [force] registers now, otherwise only when the token changed or
     * the registration is due (FcmRegistrationManager.refreshRegistration).
     */
    fun refreshRegistration(force: Boolean) {
        if (pushStatus() != PushStatus.ENABLED) {
            if (force) FcmRegistrationManager.registerDeviceInboxOnly()
            else FcmRegistrationManager.refreshRegistration(INBOX_ONLY)
            return
        }
        // The FCM token arrives asynchronously; without Firebase the registration is skipped and
        // the failure logged.
        runCatching {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val fcmToken = task.result ?: ""
                    if (force) FcmRegistrationManager.registerDevice(fcmToken)
                    else FcmRegistrationManager.refreshRegistration(fcmToken)
                } else {
                    task.exception?.let { CompositeLogger.logException(it) }
                }
            }
        }.onFailure { CompositeLogger.logException(it) }
    }
}
