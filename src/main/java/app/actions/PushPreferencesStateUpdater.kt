/*
 * Turns a push-preferences fetch result into the communication preferences screen state. It is
 * invoked with the fetched preferences or null, and it updates the view model's state flow. The
 * update clears the loading flag and fills in the login, push, stock and email opt-ins plus an
 * error message.
 */
package app.actions

import app.push.PushNotifications
import account.login.AccountRestClient
import settings.NNSettings
import membership.MembershipManager
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesViewModel
import kotlinx.coroutines.flow.update
import com.norralix.android.settings.model.PushPreferences

/**
 * Callback that computes and pushes UI state from fetched push preferences.
 */
class PushPreferencesStateUpdater(
    val viewModel: CommunicationPreferencesViewModel,
    val pushAllowed: Boolean,
) : (PushPreferences?) -> Unit {

    override fun invoke(pushPreferences: PushPreferences?) {
        viewModel.mutableUiState.update {
            // Null when the fetch failed or no push_stock entry exists, so the stock opt-in stays
            // unknown.
            val stockOptedIn = pushPreferences?.preferences
                ?.firstOrNull { it.preferenceType == "push_stock" }?.enabled

            val loggedIn = AccountRestClient.userLoggedIn
            val pushOptedIn = PushNotifications.pushStatus() ==
                    PushNotifications.PushStatus.ENABLED && pushAllowed
            val emailOptedIn = MembershipManager.membershipState.response != null
            // The download error message is kept only when the fetch returned null.
            var errorMessage: String? = NNSettings.NNSettingsString("PushPreferencesDownloadErrorMessage")
            if (pushPreferences != null) {
                errorMessage = null
            }

            it.copy(
                isLoading = false,
                isLoggedIn = loggedIn,
                pushNotificationOptedIn = pushOptedIn,
                pushStockNotificationOptedIn = stockOptedIn,
                emailNotificationOptedIn = emailOptedIn,
                error = errorMessage,
            )
        }
    }
}
