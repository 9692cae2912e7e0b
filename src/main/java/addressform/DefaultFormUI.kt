/*
 * Renders each form row as a Compose widget chosen by the row's type string, reading current
 * values and error texts from the FormsViewModelState given at construction. RowRenderer is the
 * single entry point: it picks a per-type method and passes it the value map, the error map,
 * whether the row is last, and the onEvent callback. Widgets look up values by row.formField and
 * report changes only through onEvent, as FieldValueChange or Submit, so an edit appears only once
 * the state's formData holds it. Most per-type methods are open for subclasses, and several render
 * nothing here.
 */
package addressform

import addressform.FormViewModel.FormEvent
import addressform.FormViewModel.FormsViewModelState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import forms.composable.FormCheckboxRow
import forms.composable.FormDropdownRow
import forms.composable.FormPasswordTextField
import forms.composable.FormTextField
import views.composable.CtaPrimaryButton

/**
 * Values and errors are read from this state object at each RowRenderer call rather than passed in
 * per row.
 */
open class DefaultFormUI(
    private val formUIState: FormsViewModelState
) {
    /**
     * Dispatch is an exact, case-sensitive match on row.type. For example, an "OPTIONS" row whose
     * formField is "{COUNTRY}" goes to GetCountryOptionViewType, which draws nothing here, while
     * any other OPTIONS row gets the generic dropdown.
     */
    @Composable
    open fun RowRenderer(
        row: FormRow,
        lastTextFieldRow: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // Passed down to decide the keyboard action: Done on the last text row, Next elsewhere.
        val isLast = lastTextFieldRow
        val formData: Map<String, CustomFormValues> = formUIState.formData
        val formErrors: Map<String, String> = formUIState.formErrors
        // Merged semantics make the whole row a single accessibility node described as
        // "RowRenderer", and the test tag lets tests find it.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .testTag("RowRenderer")
                .semantics(mergeDescendants = true) { contentDescription = "RowRenderer" }
        ) {
            when (row.type) {
                "CHECKBOX" -> {
                    GetCheckBox(row, formData, isLast, onEvent)
                }

                "DATE" -> {
                    GetEditDate(row, formData, formErrors, isLast, onEvent)
                }

                "OPTIONS", "OPTIONSDROPDOWN" -> {
                    // The comparison includes the braces, so only a formField of exactly
                    // "{COUNTRY}" takes the country path.
                    if (row.formField == "{COUNTRY}") {
                        GetCountryOptionViewType(row, formData, formErrors, onEvent)
                    } else {
                        GetOptionViewType(row, formData, formErrors, onEvent)
                    }
                }

                "DATE_PICKER" -> GetDatePicker(row, isLast)
                "PASSWORD" ->
                    GetPasswordType(row, formData, formErrors, isLast, onEvent)
                "POSTCODE_LOOKUP" ->
                    GetPostcodeLookUp(row, formData, formErrors, isLast, onEvent)
                else -> {
                    // Types not matched above become text fields only if
                    // FormViewModel.rowIsEditText accepts the row; anything it rejects falls to
                    // CustomRow.
                    if (FormViewModel.rowIsEditText(row)) {
                        GetEditText(row, formData, formErrors, isLast, onEvent)
                    } else {
                        CustomRow(row, formData, formErrors, isLast, onEvent)
                    }
                }
            }
        }
    }

    /**
     * A subclass can override this to show a section title.
     */
    @Composable
    open fun HeaderRenderer(sectionName: String) {
        // No UI shown for this
    }

    /**
     * A subclass can override this to show a section footer.
     */
    @Composable
    open fun FooterRenderer(sectionFooter: String) {
        // Intentionally left blank;
    }

    @Composable
    open fun CustomRow(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // Only BUTTON rows draw anything here, so any other unmatched type leaves the row's Box
        // empty.
        if (row.type == "BUTTON") {
            GetButton(row, formData, formErrors, onEvent)
        }
    }

    @Composable
    open fun GetCheckBox(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // The box is checked when the stored value equals selectedValue, or "true" if
        // selectedValue is null or blank. For example, selectedValue "Y" with stored "Y" is
        // checked, while a missing entry gives null and is unchecked.
        val checked: Boolean =
            (formData[row.formField]?.value == (row.selectedValue?.takeIf { it.isNotBlank() } ?: "true"))
        // A null placeHolder becomes an empty label below.
        val label: String? = row.placeHolder
        // The new state is sent as the row's selected or unselected value (default "true" and
        // "false"), matching the values populateSection seeds.
        FormCheckboxRow(
            checked = checked,
            onToggle = { isChecked ->
                val newValue = if (isChecked) {
                    // Unlike text rows, the checkbox event carries "" rather than row.label as its
                    // second argument.
                    row.selectedValue?.takeIf { it.isNotBlank() } ?: "true"
                } else {
                    row.unselectedValue?.takeIf { it.isNotBlank() } ?: "false"
                }
                onEvent(FormEvent.FieldValueChange(row, "", newValue))
            },
            label = label.orEmpty(),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 0.dp
            )
        )
    }

    @Composable
    open fun GetButton(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        onEvent: (FormEvent) -> Unit
    ) {
        // The row's placeHolder is the button text, and a press submits the form.
        val text = row.placeHolder
        // A press sends FormEvent.Submit with no row or value attached, so whatever handles it
        // must take field values from the state.
        CtaPrimaryButton(
            text = text,
            onClick = { onEvent(FormEvent.Submit) },
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 22.dp,
                end = 16.dp,
                bottom = 32.dp
            ),
            testTag = "FORMS_GENERIC_CTA_TAG"
        )
    }

    @Composable
    open fun GetEditText(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // A missing entry shows as empty text.
        val value: String? = formData[row.formField]?.value
        val text = value ?: ""
        val error = formErrors[row.formField] ?: ""
        // A whitespace-only error such as "  " counts as no error, so no error text is flagged.
        val isError = error.isNotBlank()

        // Set input text type
        val keyboardType: KeyboardType
        // NUMERIC, NUMERIC_PASSWORD and EMAIL choose their keyboards, and every other type gets
        // plain text. A NUMERIC_PASSWORD row is also masked.
        if (row.type == "NUMERIC") {
            keyboardType = KeyboardType.Number
        } else if (row.type == "NUMERIC_PASSWORD") {
            keyboardType = KeyboardType.NumberPassword
        } else if (row.type == "EMAIL") {
            keyboardType = KeyboardType.Email
        } else {
            keyboardType = KeyboardType.Text
        }

        // The field shows only what formData holds, so each keystroke sends the full new text and
        // the display updates only once the state stores it.
        FormTextField(
            value = text,
            onValueChange = { text -> onEvent(FormEvent.FieldValueChange(row, row.label, text)) },
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            enabled = true,
            label = row.label,
            errorText = error,
            isError = isError,
            visualTransformation = if (row.type == "NUMERIC_PASSWORD") PasswordVisualTransformation() else VisualTransformation.None,
            keyboardType = keyboardType,
            imeAction = if (isLast) ImeAction.Done else ImeAction.Next
        )
    }

    /**
     * Override to provide a postcode lookup widget; the base class leaves the row's Box empty.
     */
    @Composable
    open fun GetPostcodeLookUp(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // Nothing rendered by default
    }

    /**
     * Reached only for OPTIONS or OPTIONSDROPDOWN rows whose formField is exactly "{COUNTRY}".
     */
    @Composable
    open fun GetCountryOptionViewType(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        onEvent: (FormEvent) -> Unit
    ) {
        // Nothing rendered by default
    }

    /**
     * Used for OPTIONS and OPTIONSDROPDOWN rows with any formField other than "{COUNTRY}".
     */
    @Composable
    open fun GetOptionViewType(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        onEvent: (FormEvent) -> Unit
    ) {
        val value: String? =
            formData[row.formField]?.value

        // Option matching the stored value, compared without case
        val selectedOption = remember(value) {
            // The match is recomputed only when the stored value changes. For example, stored "gb"
            // matches an option whose value is "GB", and no match leaves selectedOption null.
            row.options.firstOrNull { option -> option.value.equals(value, ignoreCase = true) }
        }
        // With no matching option the hint is empty, so the dropdown shows no current choice.
        val selectedLabel = remember(selectedOption) { selectedOption?.label ?: "" }

        // Send the whole list of options as dropdown
        val dropDownMenu: MutableList<String> = ArrayList<String>()
        // The list keeps option order, so dropdown index i maps back to row.options[i]. An option
        // with a null label shows its value instead.
        for (option in row.options) {
            dropDownMenu.add(option.label ?: option.value)
        }

        // Get error status
        val error = formErrors[row.formField]

        // The chosen index is turned back into that option's value, and an empty error string is
        // passed as null so no error message appears.
        FormDropdownRow(
            items = dropDownMenu,
            itemSelectedIndex = { index ->
                // An index outside the options gives an empty value.
                onEvent(
                    FormEvent.FieldValueChange(row, row.label, row.options.getOrNull(index)?.value ?: "")
                )
            },
            modifier = Modifier
                .testTag("GetOptionViewType")
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            enabled = true,
            hint = selectedLabel,
            required = row.isRequired,
            errorMessage = error?.takeIf { it.isNotEmpty() },
            label = row.label
        )
    }

    /**
     * Reached for DATE_PICKER rows; unlike the other hooks it receives neither the state maps nor
     * onEvent.
     */
    @Composable
    open fun GetDatePicker(
        row: FormRow,
        isLast: Boolean
    ) {
        // Nothing rendered by default
    }

    /**
     * Reached for DATE rows; overriding is the only way to make them visible.
     */
    @Composable
    open fun GetEditDate(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // Nothing rendered by default
    }

    /**
     * Being private, this rendering cannot be replaced by a subclass, unlike the other row types.
     */
    @Composable
    private fun GetPasswordType(
        row: FormRow,
        formData: Map<String, CustomFormValues>,
        formErrors: Map<String, String>,
        isLast: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // Any error entry, even an empty string, marks this field as in error, whereas GetEditText
        // needs non-blank error text.
        val isError = formErrors[row.formField] != null
        val value: String? = formData[row.formField]?.value
        FormPasswordTextField(
            value = value ?: "",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            enabled = true,
            label = row.label,
            onValueChange = { value -> onEvent(FormEvent.FieldValueChange(row, row.label, value)) },
            imeAction = if (isLast) ImeAction.Done else ImeAction.Next,
            supporting = formErrors[row.formField] ?: "",
            isError = isError
        )
    }
}
