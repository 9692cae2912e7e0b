/*
 * Marks the subscription as active. It sets the region by comparing the response's subscription
 * type with two configured status strings, giving null when neither matches.
 */
package account.login

import app.settings.NorralixPlusManager
import app.settings.NorralixPlusTier
import settings.NNSettings
import com.norralix.android.account.login.model.IsUserLoggedInNorralixPlus

/**
 * Handle Norralix Plus subscription status from response
 */
internal class NorralixPlusStatusLambda(
    private val plus: IsUserLoggedInNorralixPlus,
) {

    suspend operator fun invoke() {
        NorralixPlusManager.hasSFPlusSubscription = true
        NorralixPlusManager.sfPlusSubscriptionRegion = when (plus.subscriptionType) {
            // If both settings hold the same string, the UK/EU branch wins.
            NNSettings.NNSettingsString("NorralixPlusSubscriptionUkEuStatus") -> NorralixPlusTier.UK_EU
            NNSettings.NNSettingsString("NorralixPlusSubscriptionGolbalStatus") -> NorralixPlusTier.INTERNATIONAL
            else -> null
        }
    }
}
