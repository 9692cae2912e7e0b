/*
 * Clears the subscription flag in memory and deletes its stored expiry preference.
 */
package account.login

import app.settings.NorralixPlusManager
import app.core.AppPreferences

/**
 * Clear Norralix Plus subscription
 */
internal class ClearNorralixPlusLambda {

    suspend operator fun invoke() {
        NorralixPlusManager.hasSFPlusSubscription = false
        AppPreferences.remove("NorralixPlusExpiry")
    }
}
