package app.homescreen2

import androidx.compose.runtime.Composable

/**
 * Draws [content] with the module's state while the module is Visible; a Hidden module draws
 * nothing.
 */
@Composable
fun <State> HomescreenModuleViewModel.UiState<State>.HomescreenModule(content: @Composable (State) -> Unit) {
    if (this is HomescreenModuleViewModel.UiState.Visible) content(state)
}
