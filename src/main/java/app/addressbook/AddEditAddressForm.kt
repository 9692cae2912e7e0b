/*
 * Lays out the add/edit address form screen: a full-size column that scrolls vertically and pads
 * for the navigation bars and the on-screen keyboard, hosting one FormsLayout. The forms, address
 * and settings states are combined into a SettingsAddressFormUI, while form events and address
 * actions pass straight through to the two callbacks, so this composable holds no state of its own
 * beyond the scroll position.
 */
package app.addressbook

import addressform.AddressFormAction
import addressform.AddressFormUIState
import addressform.FormViewModel.FormEvent
import addressform.FormViewModel.FormsViewModelState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.extensions.testTagModifier
import forms.composable.FormsLayout
import settings.ui.SettingsAddressFormUI
import settings.ui.SettingsUiState

@Composable
fun AddEditAddressFormUI(
    formsUIState: FormsViewModelState,
    addressFormUIState: AddressFormUIState,
    settingsUiState: SettingsUiState,
    onFormsEvent: (FormEvent) -> Unit ,
    onAddressEvent: (AddressFormAction) -> Unit
) {
    // Remembered so the scroll offset survives recomposition while the form is edited.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .navigationBarsPadding()
            .imePadding (),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The test tag lets UI tests find this form layout.
        FormsLayout(
            formsUIState = formsUIState,
            onEvent = onFormsEvent,
            modifier = Modifier
                .fillMaxWidth()
                .testTagModifier("SETTINGS_ADDRESS_FORM_LAYOUT"),
            formUIState = SettingsAddressFormUI(
                formUIState = formsUIState,
                addressFormUIState = addressFormUIState,
                settingsUiState = settingsUiState,
                onAddressEvent = onAddressEvent
            )
        )
    }
}
