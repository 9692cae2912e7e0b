/*
 * Hides the video module by emitting a Hidden UI state.
 */
package app.homescreen.modules

import app.homescreen2.HomescreenModuleViewModel

internal suspend fun VideoModuleViewModel.HideModuleContinuation() {
    state.emit(
        HomescreenModuleViewModel.UiState.Hidden()
    )
}
