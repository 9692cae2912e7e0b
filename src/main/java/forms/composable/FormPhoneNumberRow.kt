package forms.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import views.composable.PhoneInputData
import views.composable.PhoneNumberEntryUI
import views.composable.StandardFormLabel

/**
 * Form Composable rendering a phone number input field to allow the selection of a country code
 * and entry of subscriber number.
 *
 * @param phoneInputData object with phone field data to populate the field
 * @param dialCodeItems list of country codes with dial codes to be used by the dial code selection field
 * @param label label text for the labels above the dial code and number field.
 * @param modifier modifier for this form composable
 * @param enabled whether this field is enabled and accessible.
 * @param imeAction IME action of the keyboard used for the number entry.
 * @param number phone number string to display in the number field.
 * @param onNumberChange lambda to respond to the number value entry.
 * @param onDialCodeSelected lambda to respond to the the selection of a dial code item in the dropdown menu.
 * @param onDialCodeClick lambda to respond to the interaction with the dial code drop down entry.
 */
@Composable
@JvmName("FormPhoneNumberRow")
internal fun FormPhoneNumberRow(
    phoneInputData: PhoneInputData,
    dialCodeItems: List<AddEditAddressBookCountryCode>,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    imeAction: ImeAction = ImeAction.Default,
    number: String? = null,
    onNumberChange: (String) -> Unit = {},
    onDialCodeSelected: (AddEditAddressBookCountryCode?) -> Unit = {},
    onDialCodeClick: () -> Unit = {},
    onKeyboardAction: () -> Unit = {},
) {

    // The caller's modifier applies to the whole column, so sizing and padding passed in affect
    // the label and the entry row together.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label's error state comes from phoneInputData.isError, and enabled only reaches this
        // label, since PhoneNumberEntryUI receives no enabled flag.
        StandardFormLabel(
            label = label,
            modifier = Modifier
                .padding(bottom = 4.dp)
                .fillMaxWidth()
                .testTagModifier("LOGIN_EMAIL_ADDRESS_LABEL"),
            isError = phoneInputData.isError,
            enabled = enabled
        )
        // A null number is shown as an empty field, so PhoneNumberEntryUI always gets a non-null
        // string; edits are reported through onNumberChange and the caller supplies the new
        // number.
        PhoneNumberEntryUI(
            data = phoneInputData.copy(phoneNumber = number ?: ""),
            dialCodeItems = dialCodeItems,
            imeAction = imeAction,
            onDialCodeSelected = { onDialCodeSelected(it) },
            onPhoneNumberChange = onNumberChange,
            onKeyboardAction = onKeyboardAction
        )
    }
}
