package com.norralix.android.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OfflineOverlayViewModel: ViewModel() {

    data class OverlayUIState(
        val showOverlay: Boolean = false,
        val isOnline: Boolean = false
    )

    private val mutableState = MutableStateFlow(OverlayUIState())
    val offlineOverlayUIState: StateFlow<OverlayUIState> = mutableState.asStateFlow()
    fun onLoadEnd() {
        /**
         * Finishing a load also marks the state online.
         */
        mutableState.update { uiState -> uiState.copy(showOverlay = false, isOnline = true) }
    }

    fun updateOnlineStatus(isOnline: Boolean) {
        // The overlay latches on, so coming back online does not hide it and only onLoadEnd clears
        // it.
        mutableState.update { uiState -> uiState.copy(isOnline = isOnline, showOverlay = uiState.showOverlay || !isOnline) }
    }
}
