/*
 * Runs one of three homescreen dialog actions, chosen by an integer id. Id 0 accepts all cookies
 * and tells the activity they were captured. Id 1 shows a language-update dialog whose neutral
 * button is another instance with id 2. Any other id reads an action string from settings and
 * passes it to the action processor with the activity.
 */
package homescreen

import app.bridge.ActionProcessor
import app.cookies.CookieManager2
import app.currency.CountryManager
import app.dialog.DialogController
import settings.NNSettingsString
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.homescreen.HomescreenEvent

class HomescreenDialogAction(
    private val activity: HomescreenActivity,
    private val actionId: Int
) : () -> Unit {

    override operator fun invoke() {
        when (actionId) {
            0 -> {
                CookieManager2.consentAll()
                activity.handleAction(HomescreenEvent.CookiesCaptured)
            }

            1 -> {
                // The title's {LANGUAGE_NAME} placeholder gets the current language name, or an
                // empty string when no language is set; the positive button is given no action
                // here.
                DialogController(activity)
                    .setTitle(
                        NNSettingsString(
                            key = "LanguageUpdateDialogTitle",
                            params = mapOf(
                                "{LANGUAGE_NAME}" to (CountryManager.language?.name ?: "")
                            )
                        )
                    )
                    .setMessage(NNSettingsString("LanguageUpdateDialogMessage"))
                    .setNeutralButton(
                        NNSettingsString("LanguageUpdateDialogNeutralButtonText"),
                        HomescreenDialogAction(activity, 2)
                    )
                    .setPositiveButton(
                        NNSettingsString("LanguageUpdateDialogPositiveButtonText")
                    )
                    .show()
            }

            else -> {
                // Reached through the neutral button's id 2 and also by any id other than 0 or 1,
                // including negative ones.
                val action = NNSettingsString("LanguageUpdateDialogNeutralButtonAction")
                ActionProcessor.processAction(action, activity)
            }
        }
    }
}
