/*
 * Keeps the user's cookie consent in step with Tealium and decides when to ask for it again.
 * fetchCookieCategories fills a shared category list that the consent, URL and lookup methods all
 * read, so consentAll and consentPartial do nothing until a fetch has succeeded. Every consent
 * path ends in applyConsentCookies, which records the capture time. shouldRecaptureCookies later
 * checks that time and a stored force-recapture date against a settings date, a grace period and
 * an expiry deadline.
 */
package app.cookies

import android.net.Uri
import app.session.ObjectPreferences
import app.util2.orFalse
import app.util2.orTrue
import app.util2.then
import actions2.FilePaths
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFApplication
import com.norralix.android.SFRequest
import com.norralix.android.cookiemanagement.models.CookieCategory
import com.norralix.android.cookiemanagement.models.CookieConfig
import com.norralix.android.tracking.trackers.TealiumTracker
import com.tealium.core.consent.ConsentCategory
import com.tealium.core.consent.ConsentStatus
import app.mapping.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.NNSettingsLong
import settings.NNSettingsString
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object CookieManager2 {

    /**
     * Settings value in seconds, read once when the object is initialised.
     */
    private val recapturePreferencesDate = Date(
        TimeUnit.SECONDS.toMillis(
            NNSettingsLong("CookieRecapturePreferencesDate")
        )
    )

    var cookieCategoriesList = emptyList<CookieCategory>()

    /**
     * Uses the trusted time client's epoch millis when one is available, otherwise the device
     * clock.
     */
    private fun currentDate(): Date =
        SFApplication.trustedTimeClient?.computeCurrentUnixEpochMillis()?.let {
            Date(it)
        } ?: Calendar.getInstance().time

    /**
     * Replaces Tealium's consent set with the given names, and names that match no ConsentCategory
     * are dropped. The capture time stored here is what shouldRecaptureCookies reads.
     */
    fun applyConsentCookies(cookies: ArrayList<String>) {
        updateForceRecaptureDate()
        ObjectPreferences.storeObject(
            key = "COOKIES_CAPTURED_SET_TIMESTAMP",
            any = currentDate().time
        )

        TealiumTracker.instance.tealium?.consentManager?.userConsentCategories =
            cookies.mapNotNull { ConsentCategory.consentCategory(it) }.toSet()
    }

    /**
     * Stores the settings date only when no date is stored yet or the stored one is older, and
     * only once the settings date has passed. A future settings date is therefore not marked as
     * handled early.
     */
    private fun updateForceRecaptureDate() {
        ObjectPreferences.let {
            val forcePreferencesRecapturedBeforeSettingsDate =
                it.getObject("COOKIES_FORCE_RECAPTURE_LAST_DATE", Date::class.java)
                    ?.before(recapturePreferencesDate).orTrue()

            if (forcePreferencesRecapturedBeforeSettingsDate &&
                currentDate().after(recapturePreferencesDate)
            ) {
                it.storeObject(
                    key = "COOKIES_FORCE_RECAPTURE_LAST_DATE",
                    any = recapturePreferencesDate
                )
            }
        }
    }

    fun consentAll() {
        if (cookieCategoriesList.isNotEmpty()) {
            val cookies = arrayListOf<String>()
            cookieCategoriesList.forEach { cookies.addAll(it.tealiumCookies) }

            applyConsentCookies(cookies)
        }
    }

    fun consentFunctional() {
        val tealiumFunctionalCategories = RemoteConfig.instance.delegate.list(
            "TealiumFunctionalCookies",
            emptyList<String>(),
            String::class.java
        )

        // An empty result becomes null, so nothing is applied. consentPartial differs here,
        // because it applies even an empty set.
        val consentCategories = cookieCategoriesList
            .filter { it.categoryName in tealiumFunctionalCategories }
            .let { cookieCategories ->
                arrayListOf<String>().apply {
                    cookieCategories.forEach { addAll(it.tealiumCookies) }
                }.ifEmpty { null }
            }

        consentCategories?.let { applyConsentCookies(it) }
    }

    /**
     * The loaded list only acts as a guard here; the cookies themselves come from the given
     * categories.
     */
    fun consentPartial(categories: Set<CookieCategory>) {
        if (cookieCategoriesList.isNotEmpty()) {
            val cookies = arrayListOf<String>()
            categories.forEach { cookies.addAll(it.tealiumCookies) }

            applyConsentCookies(cookies)
        }
    }

    fun createUrlWithConsentData(url: String): String {
        val consentGivenParam = NNSettingsString("TealiumCookieManagementConsentParameter")
        // Returning early stops a second call from adding the same parameters again.
        if (url.contains("$consentGivenParam=")) {
            return url
        }

        with(Uri.parse(url).buildUpon()) {
            val consentGiven: Boolean =
                TealiumTracker.instance.tealium?.consentManager?.userConsentStatus == ConsentStatus.CONSENTED

            appendQueryParameter(
                consentGivenParam,
                (then(consentGiven) { "1" } ?: "0")
            )
            cookieCategoriesList.forEach {
                val cookieCategory = it.webCategoryName
                // A category gets 1 only if every one of its Tealium cookies is consented: with
                // cookies a and b and only a consented, it gets 0.
                val userConsentCategories = TealiumTracker.instance.tealium?.consentManager?.userConsentCategories?.map { category -> category.value }?.containsAll(it.tealiumCookies).orFalse()
                appendQueryParameter(cookieCategory, (then(userConsentCategories) { "1" } ?: "0"))
            }

            TealiumTracker.instance.tealium?.visitorId?.let { visitorId ->
                appendQueryParameter(
                    NNSettingsString("TealiumVisitorIdURLParameter"),
                    visitorId,
                )
            }

            return toString()
        }
    }

    suspend fun fetchCookieCategories() {
        withContext(Dispatchers.IO) {
            val response = SFRequest.factory
                .init(CookieConfig::class.java)
                .apiKey("TealiumCookieManagementConfig")
                .managed(
                    location = FilePaths.COOKIES_FILE,
                    timeout = NNSettingsLong("TealiumCookieManagementConfigDate")
                )
                .sync()
            // Only a Success response replaces the list; any other response keeps the current one.
            if (response is SyncResponse.Success) {
                cookieCategoriesList = response.response.cookieCategories
            }
        }
    }

    /**
     * Keeps the categories whose Tealium cookies are all among the given values. A null set
     * matches only categories that have no cookies.
     */
    fun getCookieCategories(cookies: Set<ConsentCategory>?): List<CookieCategory> {
        val categories = cookies?.map { it.value } ?: emptyList()
        return cookieCategoriesList.filter { categories.containsAll(it.tealiumCookies) }
    }

    fun shouldRecaptureCookies(): Boolean {
        ObjectPreferences.let {
            val consentPreferencesCapturedTimestamp =
                it.getObject("COOKIES_CAPTURED_SET_TIMESTAMP", Date::class.java)

            // The grace period defaults to 0 s. If consent was captured at T with a 600 s grace
            // period, this returns false before T+600 s.
            val consentPreferencesCapturedDate =
                consentPreferencesCapturedTimestamp?.let { captureDate ->
                    Date(
                        captureDate.time +
                                TimeUnit.SECONDS.toMillis(NNSettingsLong("CookieCaptureGracePeriod", 0))
                    )
                }

            // Still within the grace period after consent was captured
            if (consentPreferencesCapturedDate?.after(currentDate()).orFalse()) {
                // Marking the settings date as handled here stops it from forcing a recapture
                // after the grace period ends.
                updateForceRecaptureDate()
                return false
            }

            // A missing date counts as earlier. This is true only when both dates are before the
            // settings date and the settings date has passed.
            val shouldRecaptureForSettingsChanges =
                it.getObject("COOKIES_FORCE_RECAPTURE_LAST_DATE", Date::class.java)
                    ?.before(recapturePreferencesDate).orTrue() &&
                        consentPreferencesCapturedTimestamp?.before(recapturePreferencesDate).orTrue() &&
                        currentDate().after(recapturePreferencesDate)

            // The default deadline of 31536000 s is 365 days. With no stored capture this is true,
            // so a missing capture always leads to a recapture.
            val shouldRecaptureForExpiry =
                consentPreferencesCapturedTimestamp?.let { captureDate ->
                    Date(
                        captureDate.time + TimeUnit.SECONDS.toMillis(
                                NNSettingsLong("CookieRecapturePreferencesDeadline", 31536000)
                            )
                    )
                }?.before(currentDate()).orTrue()

            return shouldRecaptureForSettingsChanges || shouldRecaptureForExpiry
        }
    }

    /**
     * Empty input returns all categories. Otherwise each web category name takes its first match,
     * and unknown names are skipped.
     */
    fun getCookieCategories(categoriesList: List<String>) =
        if (categoriesList.isEmpty()) {
            cookieCategoriesList.toSet()
        } else {
            categoriesList.mapNotNull { categoryName ->
                cookieCategoriesList.firstOrNull { it.webCategoryName == categoryName }
            }.toSet()
        }
}
