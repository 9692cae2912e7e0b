/*
 * Loads personalised product recommendations through a GraphQL query and publishes them as the
 * carousel module's UI state. refresh decides whether to fetch. It fetches when no products are
 * showing or when the login state has changed since the last fetch, and otherwise hands the
 * decision to the parent class. performRefresh checks the country against remote config, emits a
 * loading state and sends the request. A successful response goes to handleRenneMexSuccess, which
 * maps the items and emits Visible, or emits Hidden when there is nothing to show.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.homescreen.productcarousel.ProductCarouselViewModel
import app.homescreen2.HomescreenModuleViewModel
import account.login.AccountRestClient
import app.currency.CountryManager
import app.graph.SFGraphRequestBuilder
import app.graph.SuperGraphManager
import app.logging.CompositeLogger
import app.mapping.RemoteConfig
import settings.NNSettingsInt
import settings.NNSettingsString
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.rennemex.model.RenneMex
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.views.model.StandardProductCarouselProduct
import kotlinx.coroutines.launch

class PPRCarouselModuleViewModel : ProductCarouselViewModel() {

    /**
     * This starts with the login state at construction and changes only in the fetch branch of
     * refresh. A later login or logout is therefore seen as a change on the next refresh.
     */
    private var loggedInAtLastRefresh = AccountRestClient.userLoggedIn

    private suspend fun handleRenneMexSuccess(response: SyncResponse.Success<out RenneMex>) {
        // The title and the tracking component name follow the login state at the moment the
        // response is handled, not when the request was sent.
        val (title, tealiumCarouselDisplayedId) = if (AccountRestClient.userLoggedIn) {
            Pair(
                NNSettingsString("PersonalisedRenneMexLoggedInTitle"),
                NNSettingsString("TealiumHomescreenProductCarouselPromotionComponentLoggedIn"),
            )
        } else {
            Pair(
                NNSettingsString("PersonalisedRenneMexGuestTitle"),
                NNSettingsString("TealiumHomescreenProductCarouselPromotionComponentGuest"),
            )
        }

        val countryCurrency = CountryManager.currency

        // If data, parent or the list is null, the result is null. Items without a partNumber are
        // dropped, and an empty result becomes null. For example, three items with one missing
        // partNumber give two products and Visible, while three items all missing one give Hidden.
        val carouselItems = response.response.data?.parent?.renneMex
            ?.mapNotNull {
                it.partNumber?.let { partNumber ->
                    StandardProductCarouselProduct(partNumber, it, countryCurrency)
                }
            }
            ?.takeIf { it.isNotEmpty() }

        if (carouselItems != null) {
            state.emit(
                HomescreenModuleViewModel.UiState.Visible(
                    ProductCarouselViewModel.UiState(
                        isLoading = false,
                        title = title,
                        productList = carouselItems,
                        productCarouselComponentName = tealiumCarouselDisplayedId,
                    )
                )
            )
        } else {
            state.emit(HomescreenModuleViewModel.UiState.Hidden())
        }
    }

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            // The default is an empty list, so if the key is absent no country matches and the
            // module stays hidden.
            val activeCountryCodes = RemoteConfig.delegate.list(
                "PersonalisedRenneMexActiveCountryCodes",
                emptyList<String>(),
                String::class.java
            )
            if (!activeCountryCodes.contains(CountryManager.countryCode)) {
                state.emit(HomescreenModuleViewModel.UiState.Hidden())
                return@launch
            }

            // The loading state is emitted before the network call, so the module stays visible in
            // loading form while the request runs.
            state.emit(HomescreenModuleViewModel.UiState.Visible(ProductCarouselViewModel.UiState(isLoading = true)))

            val maxCount = NNSettingsInt("HomeRenneMexItemCount", 10)
            // COUNT comes from settings and defaults to 10. The auth value is the JWT, or the
            // Tealium session id when the JWT is empty.
            val request = SFGraphRequestBuilder.init(RenneMex::class.java)
                .query("SuperGraphRecommendationsGetQuery")
                .replacements(
                    mapOf(
                        "{COUNT}" to "$maxCount",
                        "{AUTH_HEADER_VALUE}" to (SuperGraphManager.jwt.ifEmpty { null }
                            ?: TealiumTracker.tealiumSessionId)
                    )
                )

            when (val response = request.sync()) {
                is SyncResponse.Success -> handleRenneMexSuccess(response)
                is SyncResponse.Failure -> {
                    // A failure logs the device id and hides the module, so no stale or loading
                    // carousel is left on screen.
                    CompositeLogger.logEvent(
                        "GraphQL Homescreen Product Recommendations call failed",
                        mapOf("deviceId" to Morelytics.getDeviceId())
                    )
                    state.emit(HomescreenModuleViewModel.UiState.Hidden())
                }
            }
        }
    }

    override fun refresh(module: HomescreenModuleDefinition, force: Boolean): Boolean {
        val currentLoginState = AccountRestClient.userLoggedIn

        val stateFlowValue = state.value as? HomescreenModuleViewModel.UiState.Visible
        val prList = stateFlowValue?.state?.productList

        // Example: with five products showing and the user still logged in as before, the decision
        // goes to super.refresh. If the user has logged out since the last fetch, the login states
        // differ and a fetch starts. The force flag is not consulted on the fetch path.
        return if (prList.isNullOrEmpty() || currentLoginState != loggedInAtLastRefresh) {
            loggedInAtLastRefresh = currentLoginState
            performRefresh(module)
            // performRefresh only launches a coroutine, so module and lastRefreshed are set before
            // any result arrives, and lastRefreshed records when the fetch started.
            this.module = module
            lastRefreshed = System.currentTimeMillis()
            true
        } else {
            super.refresh(module, force)
        }
    }
}
