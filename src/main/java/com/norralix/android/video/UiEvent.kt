/*
 * Screen inputs that the player UI passes to VideoViewModel.onUiEvent.
 */
package com.norralix.android.video

sealed interface UiEvent {
    data object ScreenTapped : UiEvent
    data object ToggleMute : UiEvent
    data object ToggleFullScreen : UiEvent
}
