/*
 * Customises the settings screen's address form by overriding two composables of the base form UI:
 * the submit button and the manual address toggle. The button's labels and state come from the
 * settings UI state held by this instance, not from the form data. The button sends Submit to the
 * form's onEvent, while the toggle sends ToggleFormFields through onAddressEvent.
 */
package settings.ui

import addressform.AddressFormAction
import addressform.AddressFormUIState
import addressform.FormViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.address.form.AddressFormUi
import app.compose.extensions.noRippleClickable
import app.theme.LText18
import app.theme.typography
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import settings.composable.AddressFormCTA

/**
 * The form and address states pass to the base class unchanged, while settingsUiState and
 * onAddressEvent are also kept here for the overrides.
 */
class SettingsAddressFormUI(
    formUIState: FormViewModel.FormsViewModelState,
    addressFormUIState: AddressFormUIState,
    private val settingsUiState: SettingsUiState,
    private val onAddressEvent: (AddressFormAction) -> Unit
) : AddressFormUi(formUIState, addressFormUIState, onAddressEvent) {

    @Composable
    override fun GetButton(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        onEvent: (FormViewModel.FormEvent) -> Unit
    ) {
        // row, formData and formErrors are not read, so the button depends only on the settings
        // state.
        val isEdit = settingsUiState.addressBookIsEdit
        val status = settingsUiState.addressBookCTAStatus

        val paddingValues = PaddingValues(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 32.dp)
        // Each label is a key chosen by isEdit; for example, true gives
        // AddressBookEditAddressButtonTitle and AddressBookEditingCTA. All four go to
        // AddressFormCTA together with status.
        val title = if (isEdit) "AddressBookEditAddressButtonTitle" else "AddressBookAddAddressButtonTitle"
        val inProgressTitle = if (isEdit) "AddressBookEditingCTA" else "AddressBookAddingCTA"
        val completeTitle = if (isEdit) "AddressBookEditedCTA" else "AddressBookAddedCTA"
        val errorTitle = if (isEdit) "AddressBookEditErrorCTA" else "AddressBookAddErrorCTA"

        // remember keyed on onEvent keeps the same lambda across recompositions and builds a new
        // one only when onEvent changes.
        val navigationActionInvoker: () -> Unit =
            remember(onEvent) { { onEvent(FormViewModel.FormEvent.Submit) } }
        AddressFormCTA(
            status,
            title,
            inProgressTitle,
            completeTitle,
            errorTitle,
            paddingValues,
            navigationActionInvoker,
        )
    }

    @Composable
    override fun ManualAddressToggle(row: FormRow) {
        // The row's placeholder serves as the visible toggle text.
        val text = row.placeHolder

        // copy returns a new style with the underline added and leaves LText18 itself unchanged.
        val style = typography.LText18.copy(
            textDecoration = TextDecoration.Underline
        )

        // Semantics mark this text as a toggle in the off state for accessibility. A tap sends
        // ToggleFormFields without a ripple.
        Text(
            text = text,
            modifier = Modifier
                .testTag("ManualAddressToggle")
                .fillMaxWidth()
                .padding(16.dp, 12.dp)
                .semantics { toggleableState = ToggleableState.Off }
                .noRippleClickable { onAddressEvent(AddressFormAction.ToggleFormFields) },
            textAlign = TextAlign.Start,
            style = style
        )
    }
}
