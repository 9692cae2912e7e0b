/*
 * Success and failure callbacks for card fetching and user-detail editing, each bound to a
 * SettingsViewModel. The card handler writes into _uiState directly. The edit-error handler defers
 * to a coroutine started in viewModelScope.
 */
package settings.ui

import androidx.lifecycle.viewModelScope
import com.norralix.android.settings.SettingsViewModel
import com.norralix.android.settings.model.CardList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ---------------------------------------------------------------------------------------------------------------------
private class FetchCardsSuccessHandler(private val viewModel: SettingsViewModel): (CardList) -> Unit {
    override fun invoke(cards: CardList) {
        viewModel.run {
            _uiState.update {
                // The working set is replaced with the fetched cards each time, so any earlier
                // working selection is discarded.
                it.copy(cardList = cards, isLoading = false, workingCardSet = cards.toSet())
            }
        }
    }
}

// ---------------------------------------------------------------------------------------------------------------------
private class HandleEditUserDetailsError(private val viewModel: SettingsViewModel) : (String?) -> Unit {
    /**
     * invoke returns before SubmitDetailsFailureCoroutine runs, since that call is only launched
     * here.
     */
    override fun invoke(errorMessage: String?) {
        viewModel.run {
            viewModelScope.launch {
                SubmitDetailsFailureCoroutine()
            }
        }
    }
}
