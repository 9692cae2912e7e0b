/*
 * Keeps the communication preferences state in one MutableStateFlow and changes it as events
 * arrive. Push opt-in and the stock toggle write through PushNotifications and AppPreferences at
 * once. Email opt-in calls MembershipManager to join or leave, and the state settles in
 * handleMembershipResult when the callback returns. init hands this view model to
 * PushPreferencesStateUpdater, which writes fetched values through mutableUiState, while the
 * screen only reads communicationPreferencesUIState.
 */
package com.norralix.android.profile.communicationpreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent.EmailOptIn
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent.PushOptIn
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent.PushStockToggle
import app.actions.PushPreferencesStateUpdater
import app.actions.CommunicationPreferencesUiState
import app.actions.PushPreferencesSource
import app.push.PushNotifications
import app.core.AppPreferences
import membership.MembershipManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.norralix.android.tracking.trackers.TealiumTracker
import settings.NNSettingsString

/**
 * Built by the companion factory, which supplies the preferences source that init uses.
 */
class CommunicationPreferencesViewModel(
    private val repository: PushPreferencesSource
) : ViewModel() {

    private val _communicationPreferencesUIState = MutableStateFlow(CommunicationPreferencesUiState())

    val communicationPreferencesUIState = _communicationPreferencesUIState.asStateFlow()

    /** The writable state, for PushPreferencesStateUpdater. */
    internal val mutableUiState: MutableStateFlow<CommunicationPreferencesUiState>
        get() = _communicationPreferencesUIState

    /**
     * Set while a join or leave is pending, so only one membership call runs at a time; further
     * EmailOptIn events are dropped until handleMembershipResult clears it.
     */
    private var joinInProgress = false

    fun onEvent(event: CommunicationPreferenceEvent) {
        when (event) {
            is PushOptIn -> {
                // push is enabled or disabled, and stored, as the event asks
                if (event.enable) PushNotifications.enablePush() else PushNotifications.disablePush()
                // The flag takes the event's enable.
                _communicationPreferencesUIState.update { currentState ->
                    currentState.copy(pushNotificationOptedIn = event.enable)
                }
            }
            is PushStockToggle -> {
                // A missing stock flag counts as off, so the first toggle stores true, and the
                // registration refresh follows the stored write.
                val isOptedIn = _communicationPreferencesUIState.value.pushStockNotificationOptedIn ?: false
                AppPreferences.putBoolean("push_stock", !isOptedIn)
                PushNotifications.refreshRegistration(true)

                // The state takes the newly stored value, so a null value becomes true.
                _communicationPreferencesUIState.update { currentState ->
                    currentState.copy(pushStockNotificationOptedIn = !isOptedIn)
                }
            }
            is EmailOptIn -> {
                if (!joinInProgress) {
                    joinInProgress = true
                    // Loading is shown before the call, because the result arrives only through
                    // the callback.
                    _communicationPreferencesUIState.update { currentState ->
                        currentState.copy(isLoading = true)
                    }
                    // The current email flag picks the call: when opted in it leaves and reports
                    // enabled false, and when opted out it joins and reports enabled true.
                    if (_communicationPreferencesUIState.value.emailNotificationOptedIn) {
                        MembershipManager.leaveMembership { success -> handleMembershipResult(success, false) }
                    } else {
                        MembershipManager.joinMembership { success -> handleMembershipResult(success, true) }
                    }
                }
            }
        }
    }

    fun clearError() {
        _communicationPreferencesUIState.update { currentState ->
            currentState.copy(error = null)
        }
    }

    /**
     * Called on each activity resume; the updater gets this view model and the permission flag and
     * writes its results into mutableUiState.
     */
    fun init(hasNotificationPermission: Boolean) {
        repository.fetchPushPreferences(PushPreferencesStateUpdater(this, hasNotificationPermission))
    }

    fun updateMembership(enabled: Boolean) {
        _communicationPreferencesUIState.update { currentState ->
            currentState.copy(emailNotificationOptedIn = enabled)
        }
    }

    /**
     * On failure the email flag keeps its old value and no error is set here; in both cases the
     * guard and the loading flag are reset.
     */
    private fun handleMembershipResult(success: Boolean, enabled: Boolean) {
        if (success) {
            updateMembership(enabled)
            // After a success the membership is requested again, with true.
            MembershipManager.getMembership(true)
            if (enabled) {
                // Only a successful join is tracked, and the tracking labels are read from
                // settings by key.
                TealiumTracker.trackUnlockedSignUp(
                    NNSettingsString("TealiumUnlockedSuccessEventActionProfileJoin"),
                    NNSettingsString("TealiumUnlockedSuccessEventLabelProfileJoin"),
                    NNSettingsString("TealiumUnlockedSuccessEventOriginProfile"),
                    NNSettingsString("TealiumUnlockedSuccessPageNameProfileJoin"),
                    NNSettingsString("TealiumUnlockedSuccessPageTypeProfileJoin"),
                    true
                )
            }
        }
        joinInProgress = false
        _communicationPreferencesUIState.update { currentState ->
            currentState.copy(isLoading = false)
        }
    }

    companion object {
        /**
         * Used by the activity's viewModels delegate, so the source is passed in rather than
         * created here.
         */
        fun createCommunicationPreferencesViewModelFactory(
            pushPreferencesRepository: PushPreferencesSource
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CommunicationPreferencesViewModel(
                    pushPreferencesRepository
                )
            }
        }
    }
}
