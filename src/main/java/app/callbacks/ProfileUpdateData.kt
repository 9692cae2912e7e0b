/*
 * Refreshes profile screen state: invoke works out login and subscription status and records each
 * as a "true" or "false" content filter. It then copies both, along with names, region and layout,
 * into the view model's UI state and clears isLoading. It ends by fetching orders for a logged-in
 * user and clearing them otherwise. The scope argument is unused, and row labels are refreshed on
 * the view model's own scope.
 */
package app.callbacks

import account.login.AccountRestClient
import androidx.lifecycle.viewModelScope
import settings.NNSettingsString
import app.currency.CountryManager
import app.orders.OrdersManager
import app.session.CredentialsStore
import app.settings.NorralixPlusManager
import app.util2.then
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.norralix.android.profile.ProfileViewModel
import com.norralix.android.profile.model.ProfileLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileUpdateData(private val viewModel: ProfileViewModel, private val layout: ProfileLayout) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When loginLastChecked is 0, the then block supplies false; otherwise the elvis falls
        // back to userLoggedIn.
        val isLoggedIn = (AccountRestClient.loginLastChecked == 0L).then { false } ?: AccountRestClient.userLoggedIn

        ContentFilterStore.instance.addFilter(NNSettingsString("ProfileRowFilterLoggedInKey"), isLoggedIn.toString())

        // Short-circuits: credentials and login are checked before the subscription flag, so a
        // logged-out user is never marked subscribed.
        val isSubscribed = CredentialsStore.hasCredentials() &&
                isLoggedIn &&
                NorralixPlusManager.hasSFPlusSubscription
        ContentFilterStore.instance.addFilter(NNSettingsString("ProfileRowFilterSubscribedKey"), isSubscribed.toString())

        val regionData = RegionData(
            CountryManager.country,
            CountryManager.currencySymbol
        )

        viewModel.mutableUiState.update {
            viewModel.viewModelScope.launch {
                viewModel.updateRowLabels()
            }
            it.copy(
                isLoading = false,
                profileLayout = layout,
                firstName = CredentialsStore.loadFirstName(),
                lastName = CredentialsStore.loadLastName(),
                isLoggedIn = isLoggedIn,
                isSubscribed = isSubscribed,
                regionData = regionData
            )
        }

        if (isLoggedIn) {
            OrdersManager.retrieveOrders()
        } else {
            OrdersManager.clearOrders()
        }
    }
}
