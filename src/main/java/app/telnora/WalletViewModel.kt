/*
 * Drives the wallet screen: it checks whether passes can be added, builds a pass request from
 * stored credentials and the tier mapping, and reports failures. State lives in a single flow that
 * is updated by copying, while errors go out as one-off events through a channel. setCredentials
 * must run before addToWallet, or the payload carries the empty default name and email.
 */
package app.telnora

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.android.gms.pay.PayClient

import app.mapping.RemoteConfig
import app.session.CredentialsStore

import com.norralix.android.account.membership.model.MembershipTierMapping
import com.norralix.android.profile.model.GoogleWalletPayload

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import settings.NNSettings

import usecase.FetchWalletTokenUseCase

class WalletViewModel(
    val walletClient: PayClient,
    val walletFetchTokenUseCase: FetchWalletTokenUseCase
) : ViewModel() {
    /**
     * Private mutable state; outside code reads only the read-only view below.
     */
    private val uiState = MutableStateFlow(WalletUiState())
    val viewModelState = uiState.asStateFlow()

    /**
     * Unlimited capacity lets trySend enqueue errors without suspending, and receiveAsFlow hands
     * each event to a single collector.
     */
    private val events = Channel<UiEvent>(Channel.UNLIMITED)
    val actions = events.receiveAsFlow()

    fun getStatus() {
        viewModelScope.launch { fetchCanAddPassesToGoogleWallet() }
    }

    private suspend fun fetchCanAddPassesToGoogleWallet() {
        // Status 0 marks the state AVAILABLE; any other status emits an availability error without
        // changing the state.
        when (walletClient.getPayApiAvailabilityStatus(2).await()) {
            0 -> { uiState.update { it.copy(state = WalletAvailability.AVAILABLE) } }
            else -> { setError(NNSettings.NNSettingsString("ProfileQRGoogleWalletAvailabilityError")) }
        }
    }

    fun addToWallet(tier: String, activity: Activity, requestCode: Int) {
        // Looks up the tier in the remote mapping; an unknown tier, or a mapping without an id,
        // gives null and an error.
        RemoteConfig.objectMap<MembershipTierMapping>("UnlockedTierMapping")[tier]?.id.let { classId ->
            when (classId) {
                null -> { setError(NNSettings.NNSettingsString("GoogleWalletError")) }
                else -> {
                    toggleLoading(true)
                    // Reads the current snapshot once, so names and email come from the last
                    // setCredentials call; for example, first name Ann and an empty last name give
                    // customer name Ann after trimming.
                    viewModelState.value.let {
                        walletFetchTokenUseCase(
                            payload = GoogleWalletPayload(
                                email = it.username,
                                customerName = "${it.firstName} ${it.lastName}".trim(),
                                membershipStatus = classId,
                                generatePass = true
                            ),
                            callback = SavePassesCallback(
                                viewModel = this,
                                activity = activity,
                                requestCode = requestCode
                            )
                        )
                    }
                }
            }
        }
    }

    fun setCredentials() {
        val firstName = CredentialsStore.loadFirstName()
        val lastName = CredentialsStore.loadLastName()
        val username = CredentialsStore.loadUsername()
        uiState.update { it.copy(firstName = firstName, lastName = lastName, username = username) }
    }

    /**
     * Public so the callback can report a missing token through the same event channel.
     */
    fun setError(error: String) {
        events.trySend(UiEvent.ShowError(error))
    }

    fun toggleLoading(loading: Boolean) {
        uiState.update { it.copy(loading = loading) }
    }

    companion object Factory {
        fun createWalletViewModelFactory(
            walletClient: PayClient,
            walletFetchTokenUseCase: FetchWalletTokenUseCase
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer { WalletViewModel(walletClient, walletFetchTokenUseCase) }
        }
    }
}
