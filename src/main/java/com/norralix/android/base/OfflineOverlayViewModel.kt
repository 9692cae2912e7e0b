package com.norralix.android.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OfflineOverlayViewModel: ViewModel() {

    /**
     * Which overlay screen shows: the network-loss screen (with the keyholder card prompt when
     * cards can be shown), or the loading screen once back online.
     */
    enum class OverlayState {
        OFFLINE_NO_CARDS,
        OFFLINE_WITH_CARDS,
        ONLINE
    }

    data class OverlayUIState(
        val showOverlay: Boolean = false,
        val isOnline: Boolean = false,
        val state: OverlayState = OverlayState.OFFLINE_NO_CARDS
    )

    private val mutableState = MutableStateFlow(OverlayUIState())
    val offlineOverlayUIState: StateFlow<OverlayUIState> = mutableState.asStateFlow()
    fun onLoadEnd() {
        /**
         * Finishing a load also marks the state online.
         */
        mutableState.update { uiState -> uiState.copy(showOverlay = false, isOnline = true, state = OverlayState.ONLINE) }
    }

    fun updateOnlineStatus(isOnline: Boolean) {
        // The overlay latches on, so coming back online does not hide it and only onLoadEnd clears
        // it.
        mutableState.update { uiState -> uiState.copy(isOnline = isOnline, showOverlay = uiState.showOverlay || !isOnline, state = if (isOnline) OverlayState.ONLINE else OverlayState.OFFLINE_NO_CARDS) }
    }
}
