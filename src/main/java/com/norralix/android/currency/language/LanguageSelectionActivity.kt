/*
 * Shows the available languages with the current one first and, after confirmation, stores the
 * chosen one in CountryManager. onCreate fills the header at once, then a lifecycle-scoped
 * coroutine loads the list while a spinner is visible, builds the adapter and routes its selection
 * callback to onApplyClicked. That method either lists the countries that support the language or
 * asks for confirmation before setLanguage runs.
 */
package com.norralix.android.currency.language

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.currency.CountryManager
import app.dialog.DialogController
import app.languages.LanguageAdapter
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.currency.model.Language
import kotlinx.coroutines.launch
import settings.NNSettingsString
import ui.binding.ActivityLanguageSelectionBinding

/** Activity that handles displaying and changing the current language */
class LanguageSelectionActivity : SFBridgeActivity() {
    private val binding: ActivityLanguageSelectionBinding by lazy { ActivityLanguageSelectionBinding.inflate(layoutInflater) }

    /** Ran when the activity is created */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.setContentView(binding.root)

        with(binding) {
            header.header.text = NNSettingsString("RegionsSelectLanguageTitle")
            // Uses an empty name when no language is set.
            header.secondaryHeader.text = NNSettingsString("LanguagePageSecondaryLabel", mapOf("{LANGUAGE_NAME}" to (CountryManager.language?.name ?: "")))

            // Back button closes the screen
            header.back.setOnClickListener {
                finish()
            }

            languageRecyclerview.layoutManager = LinearLayoutManager(this@LanguageSelectionActivity)

            // The spinner stays until the coroutine below has loaded the list and attached the
            // adapter.
            showSpinner()

            lifecycleScope.launch {
                val languageList = CountryManager.getLanguages()
                val adapter = LanguageAdapter(getOrderedLanguage(languageList))

                headerInfoview.text = NNSettingsString("LanguageSelectionViewHeader")
                button.text = NNSettingsString("LanguagePageApplyButton")
                adapter.onLanguageSelectedCallback = { onApplyClicked(it) }

                languageRecyclerview.adapter = adapter
                hideSpinner()
            }
        }
    }

    private fun getOrderedLanguage(list: List<Language>) = ArrayList<Language>().apply {
        // Each match is inserted at index 0, so [en, fr, de] with current fr becomes [fr, en, de];
        // if several match, the last one ends up first.
        list.forEach { if (it.languageCode == CountryManager.languageCode) add(0, it) else add(it) }
    }

    private fun onApplyClicked(language: Language) {
        // When the language is unsupported in the current country, the supported country names
        // arrive through a callback and are shown in an alert, and the language is left unchanged.
        if (!language.isCountrySupported(CountryManager.country)) {
            language.supportedCountryNames { unsupportedAlert(it, language) }
        } else {
            // Only the positive button calls setLanguage; dismissing the dialog leaves the
            // language as it was.
            DialogController(this)
                .setTitle(NNSettingsString("LanguageAlertTitle"))
                .setMessage(NNSettingsString("LanguageAlertText").replace("{LANGUAGE_NAME}", language.name))
                .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton")) { _, _ -> setLanguage(language) }
                .show()
        }
    }

    /**
     * Tells the user that [language] is not offered in their country, listing the countries
     * ([countryNames], one a line) where it is.
     */
    private fun unsupportedAlert(countryNames: List<String>, language: Language) {
        DialogController(this)
            .setTitle(NNSettingsString("LanguageUnavailableAlertTitle"))
            .setMessage(
                (listOf(NNSettingsString("LanguageUnavailableAlertMessage").replace("{LANGUAGE_NAME}", language.name)) + countryNames)
                    .joinToString("\n")
            )
            .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
            .show()
    }

    /** Makes [language] the app's language; the base activity resets the app when it changed. */
    private fun setLanguage(language: Language) {
        CountryManager.language = language
    }
}
