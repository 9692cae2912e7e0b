/*
 * Applies a chosen country as the app's region when run as a coroutine block, or shows a dialog
 * explaining why it cannot. It looks up the current language in CountryManager's language list and
 * checks whether that language supports the country. If it does, it stores the country, refreshes
 * the activity's list, subtitle and button colours, and disables the apply button. Otherwise the
 * dialog's proceed button hands a default language on to ProceedClickListener.
 */
package app.currency

import androidx.core.content.ContextCompat
import com.norralix.android.R
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Country
import com.norralix.android.currency.model.Language
import com.norralix.android.views.SFTextView
import app.dialog.DialogController
import settings.NNSettingsString
import app.ui.lambda.ProceedClickListener
import app.util2.orFalse
import app.util2.toast
import kotlinx.coroutines.CoroutineScope

class ApplyRegionSuspendLambda(
    val country: Country,
    val activity: SelectRegionActivity,
    val button: SFTextView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val languages: List<Language> = CountryManager.getLanguages()
        val currentLanguage: Language? = CountryManager.language

        // Matches the stored language against the fetched list by language code; if no entry
        // matches, newLanguage is null.
        val newLanguage: Language? = languages.firstOrNull {
            (currentLanguage?.languageCode == it.languageCode)
        }

        // This is the language offered by the dialog's proceed button, found by the code held in
        // the DefaultLanguageCode setting; it is null if no entry matches.
        val proceedLanguage: Language? = languages.firstOrNull {
            (it.languageCode == NNSettingsString("DefaultLanguageCode"))
        }

        // If newLanguage is null, the safe call yields null, so the branch then depends on orFalse
        // given a null argument.
        if (orFalse(newLanguage?.isCountrySupported(country))) {
                CountryManager.country = country
                activity.updateOrderedCountries()
                toast(NNSettingsString("RegionSelectionAppliedToastMessage"))
                activity.updateSubtitle()
                button.setBackgroundColor(
                    ContextCompat.getColor(
                        button.context, R.color.cell_background_grey)
                )
                // After a successful apply the button is greyed and disabled before
                // updateButtonColors runs.
                button.isEnabled = false
                activity.updateButtonColors()
        } else {
            val unavailableTitle: String =
                NNSettingsString("RegionUnavailableAlertTitle")

            var unavailableMessage: String =
                NNSettingsString("RegionUnavailableAlertMessage")

            val proceedButtonText: String =
                NNSettingsString("RegionUnavailableAlertProceedButton")

            // Fills both placeholders; an unmatched current language leaves an empty language name
            // in the message.
            unavailableMessage = unavailableMessage
                .replace("{LANGUAGE_NAME}", newLanguage?.name.orEmpty())
                .replace("{COUNTRY_NAME}", country.countryName)
            DialogController(activity.binding.root.context)
                .setTitle(unavailableTitle)
                .setMessage(unavailableMessage)
                .setPositiveButton(
                    proceedButtonText, ProceedClickListener(
                        proceedLanguage, activity, country, 4)
                )
                .show()
        }
    }
}
