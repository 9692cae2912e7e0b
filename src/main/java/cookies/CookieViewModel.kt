package cookies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cookies.CookieManager2
import app.cookies.CookiesUiState
import app.core.AppPreferences
import app.mapping.RemoteConfig
import app.telnora.SubmissionStatus
import com.norralix.android.cookiemanagement.models.CookieCategory
import com.norralix.android.tracking.trackers.TealiumTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the cookie management screen: the fetched categories and the ones currently toggled on.
 */
class CookieViewModel : ViewModel() {

    private val mutableUiState = MutableStateFlow(CookiesUiState())
    val uiState: StateFlow<CookiesUiState> = mutableUiState.asStateFlow()

    /**
     * Fetches the categories, then selects the ones consented to once preferences have been saved,
     * otherwise every category not in the CookieManagementUnselectedList config.
     */
    fun init() {
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            CookieManager2.fetchCookieCategories()
            val all = CookieManager2.cookieCategoriesList
            val selected = if (AppPreferences.getBoolean("cookiePreferencesSet", false)) {
                CookieManager2.getCookieCategories(TealiumTracker.instance.tealium?.consentManager?.userConsentCategories)
            } else {
                val unselected = RemoteConfig.delegate.list("CookieManagementUnselectedList", emptyList<String>(), String::class.java)
                all.filter { it.categoryName !in unselected }
            }.toSet()
            mutableUiState.update {
                it.copy(isLoading = false, allCategories = all, selectedCookies = selected, initialCookies = selected)
            }
        }
    }

    fun toggleCategory(category: CookieCategory) {
        mutableUiState.update {
            it.copy(selectedCookies = if (category in it.selectedCookies) it.selectedCookies - category else it.selectedCookies + category)
        }
    }

    /** Consents to exactly the selected categories and records that preferences were set. */
    fun savePreferences() {
        mutableUiState.update { it.copy(ctaStatus = SubmissionStatus.SENDING) }
        CookieManager2.consentPartial(mutableUiState.value.selectedCookies)
        AppPreferences.putBoolean("cookiePreferencesSet", true)
        mutableUiState.update { it.copy(ctaStatus = SubmissionStatus.SENT, initialCookies = it.selectedCookies) }
    }
}
