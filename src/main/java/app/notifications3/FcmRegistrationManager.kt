/*
 * Keeps the device's push registration with the backend current. refreshRegistration compares the
 * given token and the time of the last successful registration, both kept in AppPreferences, and
 * calls registerDevice when the token changed or the interval has passed. registerDevice and
 * registerDeviceInboxOnly launch registerWithNNBackend on an IO coroutine scope. That method
 * gathers the device id, language, stored metadata and per-type opt-in flags, sends them through
 * pushRegistrar, records a success and posts RegisteredForPushEvent.
 */
package app.notifications3

import app.core.AppPreferences
import app.core.KeyboardUtils
import app.logging.CompositeLogger
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import app.push2.PushRegistrar
import app.push2.PushRegistrationRepositoryProvider2
import session.AppContextHolder
import settings.NNSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import storage.JsonMapper
import java.util.concurrent.TimeUnit

/**
 * Manages FCM registration with the NN backend.
 */
object FcmRegistrationManager {

    class FcmTokenInvalidException(token: String) :
        Exception("FCM Token Invalid, value : <$token> is not valid")

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Interval in seconds between forced re-registrations, with 86400 seconds (24 hours) passed as
     * the second argument.
     */
    private val registrationFrequencyInSeconds: Long = NNSettings.NNSettingsLong(
        "PushRegistrationFrequencyInSeconds",
        TimeUnit.HOURS.toSeconds(24)
    )

    // Default mapping of push content types to their stored preference keys
    private val pushTypes = mapOf(
        "newsletter" to "newsletter_push",
        "product" to "product_push",
        "location" to "location_push",
        "adhoc" to "adhoc_push",
        "promotion" to "promo_push",
    )

    /**
     * Resolved once, when the object is first used, so the context must already be set and must
     * implement PushRegistrationRepositoryProvider2 or the cast throws.
     */
    private val pushRegistrar: PushRegistrar =
        (AppContextHolder.getContext() as PushRegistrationRepositoryProvider2)
            .providePushRegistrationRepository()

    fun refreshRegistration(regId: String) {
        val nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // Only read the stored registration when a context is available
        val context = AppContextHolder.getContext()
        /**
         * Without a context the due time stays 0, so any current time forces registration.
         */
        var registrationDueTime: Long = 0
        var lastRegId = ""
        if (context != null) {
            registrationDueTime = AppPreferences.getLong("LAST_REGISTERED_TIME", 0L) + registrationFrequencyInSeconds
            lastRegId = AppPreferences.getString("REGISTRATION_ID", "")
        }

        /**
         * Example: last registration at 1000 s with an interval of 86400 s gives a due time of
         * 87400; with an unchanged token, a call at 90000 s re-registers and a call at 50000 s
         * does nothing.
         */
        val needsRegistration = (regId != lastRegId) || (nowInSeconds > registrationDueTime)
        if (needsRegistration) {
            registerDevice(regId)
        }
    }

    fun registerDevice(fcmId: String) {
        // Returns at once; the backend call and its event happen later on the IO scope.
        scope.launch { registerWithNNBackend(fcmId) }
    }

    fun registerDeviceInboxOnly() {
        scope.launch { registerWithNNBackend("INBOXONLY") }
    }

    private suspend fun registerWithNNBackend(regId: String) {
        // An empty token is reported and not registered
        if (regId.isEmpty()) {
            CompositeLogger.logException(FcmTokenInvalidException(regId))
            return
        }

        val deviceId = KeyboardUtils.getNNDeviceId()
        val languageCode = SettingsManager.getInstance().appLanguageLocale.language

        // Read stored push metadata; unreadable metadata is sent as null
        val behaviourData = runCatching {
            JsonMapper.getJackson().readTree(AppPreferences.getString("com.cyrolor.push.PREF_PUSH_METADATA"))
        }.getOrNull()

        // Map each push type to its stored opt-in preference
        val preferenceKeyNames = RemoteConfig.delegate.map(
            "NNPushTypes", emptyMap<String, String>(),
            pushTypes, String::class.java, String::class.java
        )

        // A LinkedHashMap keeps the key order of the remote-config map in what is sent.
        val preferencesValues = LinkedHashMap<String, Boolean>(preferenceKeyNames.size)
        for (pushType in preferenceKeyNames.keys) {
            val prefKeyName = preferenceKeyNames[pushType] ?: ""
            // A missing or unset preference counts as opted in.
            val prefValue = AppPreferences.getBoolean(prefKeyName, true)
            preferencesValues[pushType] = prefValue
        }

        val success = pushRegistrar.register(
            regId,
            deviceId,
            languageCode,
            preferencesValues,
            behaviourData
        )

        // Remember a successful registration; the result event is posted either way.
        if (success) {
            // Stored in seconds, the same unit refreshRegistration compares against.
            AppPreferences.putLong("LAST_REGISTERED_TIME", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
            AppPreferences.putString("REGISTRATION_ID", regId)
        }
        // No event is posted for an empty token, because that case returns earlier.
        EventBus.getDefault().post(RegisteredForPushEvent(success))
    }
}
