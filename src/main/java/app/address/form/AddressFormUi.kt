/*
 * Extends the default form renderer with address-specific rows. CustomRow routes each row by its
 * type string to a phone-number picker or a manual-address toggle, and sends every other type to
 * the base class. Phone edits and dial-code picks go out through onAddressEvent, with field
 * changes wrapped in AddressFormAction.FormAction. Country dropdown and postcode rows report
 * through onEvent instead. addressFormUIState supplies the dial code, the dial-code list and the
 * form type that drive the picker.
 */
package app.address.form

import addressform.AddressFormAction
import addressform.AddressFormType
import addressform.AddressFormUIState
import addressform.DefaultFormUI
import addressform.FormViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import app.compose.extensions.noRippleClickable
import forms.FormDropdownRow
import forms.composable.FormPhoneNumberRow
import forms.composable.FormTextField
import settings.compose.rememberSettingString
import app.theme.mText16
import app.theme.typography
import views.composable.CountryFlag
import views.composable.PhoneInputData

/**
 * Open, so subclasses can replace ManualAddressToggle and getLeadingIcon while keeping the routing
 * in CustomRow.
 */
open class AddressFormUi(
    formUIState: FormViewModel.FormsViewModelState,
    private val addressFormUIState: AddressFormUIState,
    private val onAddressEvent: (AddressFormAction) -> Unit
) : DefaultFormUI(formUIState) {

    @Composable
    override fun CustomRow(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormViewModel.FormEvent) -> Unit
    ) {
        // Type strings match exactly and are case-sensitive, so "telephone_picker" falls through
        // to super.CustomRow.
        when (row.type) {
            "POSTCODE_LOOKUP_SWITCH" -> {
                ManualAddressToggle(row)
            }
            "TELEPHONE_PICKER" -> telephonePicker(row, formData, formErrors, isLast)
            else -> super.CustomRow(row, formData, formErrors, isLast, onEvent)
        }
    }

    @Composable
    fun telephonePicker(row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean) {
        val focusManager = LocalFocusManager.current
        // The setting is read on every composition. It becomes the placeholder only when the form
        // type is not REWARDS_COMPLETE_PROFILE; that type uses the row's own placeholder.
        val mobileLabel = rememberSettingString("AddAddressMobileTextLabel")

        // A missing field value becomes "" through orEmpty and is passed as both phoneNumber and
        // number. On the last row the keyboard shows Done and clears focus; on other rows it shows
        // Next and moves focus down.
        FormPhoneNumberRow(
            phoneInputData = PhoneInputData(
                phoneNumber = formData[row.formField]?.value.orEmpty(),
                selectedDialCode = addressFormUIState.addressDialingCode,
                errorText = formErrors[row.formField],
                placeholderText = if (addressFormUIState.addressFormType == AddressFormType.REWARDS_COMPLETE_PROFILE) row.placeHolder else mobileLabel
            ),
            dialCodeItems = addressFormUIState.addressDialingCodeList,
            label = row.label,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
            enabled = true,
            imeAction = if (isLast) ImeAction.Done else ImeAction.Next,
            number = formData[row.formField]?.value.orEmpty(),
            onDialCodeSelected = { code -> code?.let { onAddressEvent(AddressFormAction.SetDialCode(it)) } },
            onNumberChange = {
                onAddressEvent(AddressFormAction.FormAction(FormViewModel.FormEvent.FieldValueChange(row, row.label, it)))
            },
            onKeyboardAction = { if (isLast) focusManager.clearFocus() else focusManager.moveFocus(FocusDirection.Down) }
        )
    }

    @Composable
    open fun ManualAddressToggle(row: FormRow){
        throw NullPointerException()
    }

    @Composable
    open fun getLeadingIcon(value: String?): (@Composable () -> Unit)? {
        // A null value gives no icon slot at all; any non-null value, including "", is passed to
        // CountryFlag.
        return value?.let { @Composable { CountryFlag(it, PaddingValues(end = 8.dp)) } }
    }

    @Composable
    override fun GetCountryOptionViewType(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        onEvent: (FormViewModel.FormEvent) -> Unit
    ) {
        val selectedValue = formData[row.formField]?.value

        // The stored value matches an option value case-insensitively, so "gb" selects an option
        // whose value is "GB". The lookup reruns only when selectedValue changes.
        val selectedOption = remember(selectedValue) {
            row.options
                .find { it.value.equals(selectedValue, ignoreCase = true) }
        }

        // This is "" when no option matches or the matched option has no label. The labels list
        // below falls back to the option value instead.
        val selectedLabel = remember(selectedOption) {
            selectedOption?.label ?: ""
        }

        val labels = row.options.map { it.label ?: it.value }

        // labels keeps the order of row.options, so the picked index maps back to the same option.
        // An index outside the list sends "" as the value. hasError is true only for a non-empty
        // message. The flag is built from the raw stored value, not from the matched option.
        FormDropdownRow(
            options = labels,
            onOptionSelected = { index -> onEvent(FormViewModel.FormEvent.FieldValueChange(row, row.label, row.options.getOrNull(index)?.value ?: "")) },
            modifier = Modifier.fillMaxWidth().padding(
                start = 16.dp,
                end = 16.dp,
                top = 12.dp
            ),
            isRequired = row.isRequired,
            selectedValue = selectedLabel,
            hasError = formErrors[row.formField]?.isEmpty()?.not() == true,
            error = formErrors[row.formField] ?: "",
            textStyle = typography.mText16,
            label = row.label,
            leadingIconViewType = getLeadingIcon(selectedValue)
        )
    }


    @Composable
    override fun GetPostcodeLookUp(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormViewModel.FormEvent) -> Unit,
    ) {
        // Keyed on the formErrors map, so the lookup is redone whenever a different map arrives.
        val error = remember(formErrors) { formErrors[row.formField] }
        // The field is disabled and ignores typing, so it only shows the stored postcode. Any
        // non-null error, even "", marks it as an error, unlike the dropdown check.
        FormTextField(
            value = formData[row.formField]?.value.orEmpty(),
            onValueChange = { },
            label = row.label,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp
                )
                .noRippleClickable {
                    // Tapping the padded area reports the click; the view model decides what
                    // lookup follows.
                    onEvent(FormViewModel.FormEvent.PostcodeFieldClicked)
                },
            enabled = false,
            isError = error != null,
            errorText = error ?: "",
        )
    }

}
