/*
 * Keeps the subscription flag and tier in AppPreferences, storing the tier by its enum name; an
 * empty or unknown name reads back as null.
 */
package app.settings

import app.compose.extensions.postEvent
import app.core.AppPreferences
import sessionreset.SessionResetEvent
import app.storage.StringMap

object NorralixPlusManager {
    var hasSFPlusSubscription: Boolean
        get() = AppPreferences.getBoolean("subscribedToNorralixPlus", false)
        set(value) {
            AppPreferences.putBoolean("subscribedToNorralixPlus", value)
            // Runs after the write because it reads the flag back through the getter; the session
            // reset event is then posted on every set, even when the value is unchanged.
            setSFPlusCoreSubstitution()
            postEvent(SessionResetEvent())
        }

    var sfPlusSubscriptionRegion: NorralixPlusTier?
        get() = NorralixPlusTier.entries.find { it.name == AppPreferences.getString("norralixPlusRegion", "") }
        set(value) {
            AppPreferences.putString("norralixPlusRegion", value?.name ?: "")
        }

    fun resetSubscriptionStatus() {
        hasSFPlusSubscription = false
        // Clearing the flag goes through its setter, so a reset also republishes the substitution
        // and resets the session.
        sfPlusSubscriptionRegion = null
    }

    fun setSFPlusCoreSubstitution() {
        StringMap().also {
            it.put("{SUBSCRIPTION_STATUS}", hasSFPlusSubscription.toString())
        }.let { postEvent(it) }
    }
}
