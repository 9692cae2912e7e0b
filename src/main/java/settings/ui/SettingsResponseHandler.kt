/*
 * Callbacks that take fetched settings data, address-book results or form errors and pass them
 * into a SettingsViewModel. The layout callback does not apply the layout itself. It first calls
 * requestAccessToken, and only its success branch hands the layout on. The address callback writes
 * straight into _uiState; the form-error callback launches a coroutine.
 */
package settings.ui

import androidx.lifecycle.viewModelScope
import com.norralix.android.settings.SettingsViewModel
import com.norralix.android.settings.addressbook.model.AddressResponse
import com.norralix.android.settings.model.SettingsLayout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ---------------------------------------------------------------------------------------------------------------------
private class SettingsResponseHandler(private val viewModel: SettingsViewModel) : (SettingsLayout) -> Unit {
    override fun invoke(layout: SettingsLayout) {
        viewModel.run {
            // The layout is captured by the first lambda and applied only if the token request
            // succeeds; otherwise onSettingsLayoutFailed runs and the layout is dropped.
            requestAccessToken(
                { onSettingsLayoutLoaded(layout) },
                { onSettingsLayoutFailed() },
            )
        }
    }
}

// Stores the fetched addresses and ends the loading state
// ---------------------------------------------------------------------------------------------------------------------
private class SetAddressBookSuccessHandler(private val viewModel: SettingsViewModel) : (AddressResponse) -> Unit {
    override fun invoke(addressResponse: AddressResponse) {
        viewModel.run {
            _uiState.update {
                // A null addresses field becomes an empty list, keeping addressBookList non-null
                // as SettingsUiState declares it.
                it.copy(
                    addressBookList = addressResponse.addresses ?: emptyList(),
                    isLoading = false,
                )
            }
        }
    }
}

private class ProcessFormErrorHandler(private val viewModel: SettingsViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.run {
            // The launch returns immediately, so the error coroutine runs after invoke has
            // returned.
            viewModelScope.launch {
                ProcessFormErrorCoroutine()
            }
        }
    }
}
