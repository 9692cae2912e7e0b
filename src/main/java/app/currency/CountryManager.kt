/*
 * Keeps the user's selected country and language in a process-wide singleton, restoring both from
 * ObjectPreferences when it is first used. Assigning either property persists it, updates content
 * filters, preference flags, analytics and the locale, and posts events. Setting a country also
 * picks a language if none is set yet. refresh, setCountry, getCountries and languageUpgradeCheck
 * do their work in coroutines on the main scope and read the country and language lists through a
 * managed SFRequest. Callers must therefore expect callbacks, property changes and events to
 * arrive after those calls have returned.
 */
package app.currency

import actions2.FilePaths
import app.compose.extensions.postEvent
import app.core.AppPreferences
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import app.network3.ResponseCallback
import app.session.ObjectPreferences
import settings.NNSettingsInt
import settings.NNSettingsString
import settings.apiKey
import app.storage.StringMap
import app.tracking.AnalyticsTrackingDelegate
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.SFRequest
import com.norralix.android.currency.model.Countries
import com.norralix.android.currency.model.Country
import com.norralix.android.currency.model.CountryMappings
import com.norralix.android.currency.model.Language
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Delegates its coroutine context to MainScope, so every launch here runs on the main dispatcher
 * unless a block switches context, as getLanguages does.
 */
object CountryManager : CoroutineScope {

    private val mainScope = MainScope()
    override val coroutineContext: CoroutineContext get() = mainScope.coroutineContext

    /**
     * The setter ignores null, so assigning null keeps the previous country and triggers nothing.
     * The initial value is read from preferences without running the setter.
     */
    var country: Country? = ObjectPreferences.getObject("PREF_SELECTED_COUNTRY", Country::class.java)
        set(country) {
            if (country != null) {
                field = country
                ObjectPreferences.storeObject("PREF_SELECTED_COUNTRY", country)

                ContentFilterStore.getInstance().addFilter(NNSettingsString("UserPreferenceFilterCountryKey"),country.countryCode)
                AppPreferences.putBoolean("COUNTRY_SET", true)
                // This must run after field is assigned, because postLocaleEvent reads the country
                // property.
                postLocaleEvent()
                try {
                    Morelytics.updateSession(Options.Builder().currency(country.currency).build())
                } catch (ex: IllegalStateException) {
                    // ignored
                }

                AnalyticsTrackingDelegate.run {
                    setExceptionLoggingKey("country", country.countryCode)
                    dropBreadCrumb(CountryManager::class.java.simpleName, "Set country", country.countryCode)
                }

                // When no language is set yet, CountryArgs is posted only after determineLanguage
                // finishes, so listeners see both values set.
                launch {
                    if (language == null)
                        determineLanguage()

                    postEvent(CountryArgs(country))
                }
            }
        }

    var language: Language? = ObjectPreferences.getObject("PREF_SELECTED_LANGUAGE", Language::class.java)
        set(language) {
            if (language != null) {
                // Captured before field is overwritten, so LanguageChange can report the previous
                // language.
                val oldLanguage = if (field != null) field?.copy() else null
                val didChangeLanguage = language.languageCode != oldLanguage?.languageCode
                field = language

                ObjectPreferences.storeObject("PREF_SELECTED_LANGUAGE", language)
                ContentFilterStore.getInstance().addFilter(NNSettingsString("UserPreferenceFilterLanguageKey"),language.languageCode)
                postLocaleEvent()
                AppPreferences.putBoolean("LANGUAGE_SET", true)

                // The locale, analytics session and logging keys change only when the code
                // differs. Re-assigning the same code still stores the language, updates the
                // filter and posts events.
                if (didChangeLanguage) {
                    SettingsManager.getInstance().setLanguageLocale(Locale(language.languageCode))

                    try {
                        Morelytics.updateSession(Options.Builder().appLanguage(language.languageCode).build())
                    } catch (ex: IllegalStateException) {
                        // ignored
                    }

                    AnalyticsTrackingDelegate.run {
                        setExceptionLoggingKey("language", language.languageCode)
                        dropBreadCrumb(CountryManager::class.java.simpleName, "Set language", language.languageCode)
                    }
                }

                // If the code is unchanged, both arguments are the old language. For example,
                // going from "en" to "en" posts LanguageChange(old, old).
                postEvent(LanguageChange(oldLanguage, if (didChangeLanguage) language else oldLanguage))
            }
        }

    /**
     * These getters fall back to settings values while no country or language is selected.
     */
    val languageCode: String get() = language?.languageCode ?: NNSettingsString("DefaultLanguageCode", "en")

    val currency: String get() = country?.currency ?: NNSettingsString("CurrencyTextGBP")

    val currencySymbol: String get() = country?.currencySymbol ?: NNSettingsString("CurrencySymbolGBP")

    val countryCode: String get() = country?.countryCode ?: NNSettingsString("GBCountryCode", "GB")

    /**
     * Re-validates the stored language first. It then reloads the Country object by its code, or
     * determines a country when none is stored.
     */
    fun refresh() {
        launch {
            language?.let {
                checkSelectedLanguageIsAvailable(it)
            }

            country?.countryCode?.let {
                setCountry(it)
            } ?: determineCountry()
        }
    }

    /**
     * Matches the exact countryCode. If nothing matches, or the list request fails and yields an
     * empty list, the current country is left unchanged.
     */
    fun setCountry(countryCode: String) {
        getCountries { countries ->
            countries.firstOrNull { it.countryCode == countryCode }?.let { country = it }
        }
    }

    // if the selected language is no longer available in the app, determine the language again
    private suspend fun checkSelectedLanguageIsAvailable(selectedLanguage: Language) = getLanguages().firstOrNull { it.inApp && it.languageCode == selectedLanguage.languageCode }?.let { language = it } ?: determineLanguage()

    /**
     * Returns nothing; the response is passed to the listener objects given here.
     */
    private fun determineCountry() {
        SFRequest
            .init(CountryMappings::class.java)
            .apiKey("CountryMappingListRemote")
            .listener(ConfigResponseListener(0) as ResponseCallback<CountryMappings>)
            .errorListener(ErrorResponseListener(0))
            .managed(FilePaths.COUNTRIES_MAPPING_FILE, NNSettingsInt("CountryMappingListDate"))
            .go()
    }

    fun applyDefaultCountry() {
        // A null result leaves the current country unchanged, because the setter ignores null.
        country = RemoteConfig.delegate.obj("DefaultCountry", "", Country::class.java)
    }

    /**
     * Picks the first in-app language that supports the country, in this order: the device
     * language, then the country's default language, then the remote DefaultLanguage. For example,
     * with device "fr" and country default "de", "fr" wins if it qualifies; otherwise "de" is
     * tried. The second branch requests the list again.
     */
    internal suspend fun determineLanguage() {
        val deviceLanguageCode = Locale.getDefault().language
        val countryDefaultLanguageCode = country?.defaultLanguage

        getLanguages().let { languages ->
            languages
                .firstOrNull { it.languageCode == deviceLanguageCode && it.inApp && it.isCountrySupported(country) }
                ?.let { language = it }
                ?: getLanguages()
                .firstOrNull { it.languageCode == countryDefaultLanguageCode && it.inApp && it.isCountrySupported(country) }
                ?.let { language = it }
                ?: run {
                    language = RemoteConfig.delegate.obj("DefaultLanguage", "", Language::class.java)
                }
        }
    }

    @JvmStatic
    fun postLocaleEvent() {
        // Nothing is posted until a country is set, and the language placeholder becomes an empty
        // string when no language is selected.
        country?.let {
            postEvent(
                StringMap(
                    mapOf(
                        "{COUNTRYCODE}" to it.countryCode,
                        "{CURRENCY}" to it.currency,
                        "{LANGUAGE}" to (language?.languageCode ?: "")
                    )
                )
            )
        }
    }

    /**
     * Suspends until the managed request completes; the response carries both countries and
     * languages.
     */
    suspend fun getCountriesList(): SyncResponse<Countries> =
        SFRequest
            .init(Countries::class.java)
            .apiKey("CountriesList")
            .managed(FilePaths.COUNTRIES_FILE, NNSettingsInt("CountriesDate"))
            .sync()

    fun getCountries(callback: (List<Country>) -> Unit) {
        // A failure reaches the callback as an empty list, so callers cannot tell a failed request
        // from an empty one.
        launch {
            when (val result = getCountriesList()) {
                is SyncResponse.Success -> callback(result.response.countries)
                is SyncResponse.Failure -> callback(emptyList())
            }
        }
    }

    /**
     * Sorting by a Boolean in descending order puts inApp languages first. The sort is stable, so
     * the original order is kept within each group.
     */
    suspend fun getLanguages(): List<Language> = withContext(Dispatchers.IO) {
        when (val result = getCountriesList()) {
            is SyncResponse.Success -> result.response.languages.sortedByDescending { it.inApp }
            is SyncResponse.Failure -> emptyList()
        }
    }

    fun languageUpgradeCheck(callback: () -> Unit) {
        // The stored code defaults to 93, so a fresh install counts as current and skips the
        // check. Only a stored value below 93 triggers it, and the value is then raised to 93, so
        // the check runs once.
        val lastUpdateCode = AppPreferences.getInt("PREF_LAST_UPDATE_CHECK", 93)
        if (lastUpdateCode >= 93) AppPreferences.putInt("PREF_LAST_UPDATE_CHECK", 93)
        else {
            AppPreferences.putInt("PREF_LAST_UPDATE_CHECK", 93)

            val deviceLanguageCode = Locale.getDefault().language
            val notifiedLanguages = (AppPreferences.getStringSet("PREF_NOTIFIED_LANGS") ?: emptySet()).toMutableSet()

            if (deviceLanguageCode != language?.languageCode && !notifiedLanguages.contains(deviceLanguageCode)) { //device language doesn't match our language
                // The callback and the notified-set update happen only if the device language is
                // offered in the app for this country, and they run after this method has
                // returned.
                launch {
                    getLanguages().firstOrNull { it.languageCode == deviceLanguageCode && it.inApp && it.isCountrySupported(country) }?.let {
                        callback()
                        notifiedLanguages.add(deviceLanguageCode)
                        AppPreferences.putStringSet("PREF_NOTIFIED_LANGS", notifiedLanguages)
                    }
                }
            } else if (!notifiedLanguages.contains(deviceLanguageCode)) { //device language already handled, mark it as notified
                // Reached when the device language already matches the selection. Recording it
                // prevents a prompt for that language later.
                notifiedLanguages.add(deviceLanguageCode)
                AppPreferences.putStringSet("PREF_NOTIFIED_LANGS", notifiedLanguages)
            }
        }
    }
}
