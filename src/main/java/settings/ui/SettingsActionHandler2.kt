/*
 * Handlers that a SettingsViewModel calls as plain functions: each holds the view model and, when
 * invoked, either starts a coroutine in its viewModelScope or rewrites its UI state. viewModel.run
 * makes the view model the receiver, so its members (_uiState, showToast, the coroutine functions)
 * are called without a prefix.
 */
package settings.ui

import androidx.lifecycle.viewModelScope
import com.norralix.android.settings.SettingsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.NNSettingsString

// ---------------------------------------------------------------------------------------------------------------------
private class DeleteAccountSubmitActionHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            // The launch returns at once, so invoke finishes before the coroutine body runs; the
            // work stops if viewModelScope is cancelled.
            viewModelScope.launch {
                DeleteAccountSubmitCoroutine()
            }
        }
    }
}

// Clears the address book and ends the loading state
// ---------------------------------------------------------------------------------------------------------------------
private class DeleteAddressBookHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            _uiState.update {
                // Both fields change in one atomic update, so collectors never see the cleared
                // list while isLoading is still true.
                it.copy(addressBookList = emptyList(), isLoading = false)
            }
        }
    }
}

// Ends the loading state and shows the download error toast
// ---------------------------------------------------------------------------------------------------------------------
private class FetchAddressBookErrorHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            // Loading is cleared before the toast is queued, so the spinner does not stay up
            // behind the error message.
            _uiState.update { it.copy(isLoading = false) }
            showToast(NNSettingsString("SettingsDownloadErrorMessage"))
        }
    }
}
