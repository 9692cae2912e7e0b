/*
 * Callbacks for a failed card fetch and a successful form submission, each holding a
 * SettingsViewModel. The first resets state synchronously through _uiState.update. The second
 * launches ProcessFormSuccessCoroutine in viewModelScope.
 */
package settings.ui

import androidx.lifecycle.viewModelScope
import com.norralix.android.settings.SettingsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Clears the cards and ends the loading state
// ---------------------------------------------------------------------------------------------------------------------
private class FetchCardsFailureHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            _uiState.update {
                // On failure cardList becomes null, not an empty list as on success.
                // workingCardSet is emptied so no cards from a previous fetch remain.
                it.copy(cardList = null, isLoading = false, workingCardSet = emptySet())
            }
        }
    }
}

// ---------------------------------------------------------------------------------------------------------------------
private class ProcessFormSuccessHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            viewModelScope.launch {
                ProcessFormSuccessCoroutine()
            }
        }
    }
}
