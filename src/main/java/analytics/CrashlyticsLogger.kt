/*
 * Passes each logging call first to the EventLogger default through super, then to Firebase
 * Crashlytics. Events become non-fatal reports whose params are set as custom keys beforehand.
 * prepareKeys reads the stored version set, adds the current version, and derives an upgrade flag
 * from it. It then sets build and history keys through CustomKeysSetter and writes the set and
 * flag back to AppPreferences.
 */
package analytics

import android.app.Application
import app.core.AppPreferences
import app.core.KeyboardUtils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import app.logging.EventLogger
import app.build.BuildInfo

object CrashlyticsLogger : EventLogger {
    override fun logBreadcrumb(crumb: String) {
        super.logBreadcrumb(crumb)
        Firebase.crashlytics.log(crumb)
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        super.logEvent(name, params)

        val customData = CustomKeysAndValues.Builder()
            .apply {
                params.forEach {
                    putString(it.key, it.value)
                }
            }
            .build()
        Firebase.crashlytics.setCustomKeys(customData)
        // The event is recorded as a non-fatal exception named after the event. Its params were
        // set as custom keys just above, so this report carries them, and they stay set for later
        // reports.
        Firebase.crashlytics.recordException(EventNameException(name))
    }

    override fun logException(exception: Throwable) {
        super.logException(exception)
        Firebase.crashlytics.recordException(exception)
    }

    override fun setAttribute(name: String, value: String) {
        super.setAttribute(name, value)
        Firebase.crashlytics.setCustomKey(name, value)
    }

    override fun setUserId(userId: String?) {
        super.setUserId(userId)
        // A null id is skipped, so any user id already given to Crashlytics stays in place.
        userId?.let(Firebase.crashlytics::setUserId)
    }

    fun prepareKeys(application: Application) {
        val buildProperties = BuildInfo(application)

        val priorVersions = AppPreferences.getStringSet("prev_versions").orEmpty().filterNotNull().toMutableSet()
        val currentVersion = KeyboardUtils.appVersion

        // Example: stored {"5.1"} and current "5.2" give {"5.1", "5.2"}, so upgraded is true. A
        // first run gives only the current version, size 1, so upgraded is false. The set only
        // grows, so once true the flag stays true.
        val prevVersions = priorVersions + currentVersion
        val upgraded = prevVersions.size > 1

        Firebase.crashlytics.setCustomKeys(CustomKeysSetter(buildProperties = buildProperties, prevVersions = prevVersions, upgraded = upgraded))

        AppPreferences.putStringSet("prev_versions", prevVersions)
        AppPreferences.putBoolean("upgraded", upgraded)
    }
}
