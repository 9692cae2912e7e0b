/*
 * Renders a rewards "complete profile" address form by subclassing AddressFormUi and overriding
 * how certain rows are drawn: the postcode lookup switch row, the submit button with its terms
 * text, the country dropdown, the date field and the manual address toggle. Each override reads
 * current values from the shared formData map and messages from formErrors. Form-level actions go
 * out through onEvent as FormEvent, field edits through onAddressEvent as AddressFormAction, and
 * screen-level requests through callback as RewardsSideEffect. Texts taken from the profile fall
 * back to empty strings when the profile is null.
 */
package com.norralix.android.rewards

import addressform.AddressFormAction
import addressform.AddressFormUIState
import addressform.FormViewModel.FormEvent
import addressform.FormViewModel.FormsViewModelState as FormUIState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.address.form.AddressFormUi
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.rewards.ExpiryDateFilter
import app.rewards.OptionSelectionHandler
import app.theme.dinNextRegular12
import app.theme.lText18
import app.theme.mText16
import app.theme.typography
import actions2.SFActionManager
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.Option
import com.norralix.android.rewards.model.RewardsPageCompleteProfile
import forms.composable.FormDropdownRow
import forms.composable.FormTextField
import settings.compose.rememberSettingString
import views.composable.ClickableTextData
import views.composable.CtaPrimaryButton
import views.composable.FormattedClickableText
import settings.NNSettingsString
import settings.NNSettingsUrl

/**
 * Keeps onAddressEvent as a property as well as passing it to the superclass, so the date field
 * below can send its edits through it directly.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class CompleteProfileAddressFormUI(
    private val profile: RewardsPageCompleteProfile?,
    formUIState: FormUIState,
    addressFormUIState: AddressFormUIState,
    private val onAddressEvent: (AddressFormAction) -> Unit,
    private val callback: (RewardsSideEffect) -> Unit
) : AddressFormUi(formUIState, addressFormUIState, onAddressEvent = onAddressEvent) {

    /**
     * Offset mapping for text that has two extra characters inserted, one after raw offset 2 and
     * one after raw offset 4.
     */
    class FormattedTextOffsetMapping(private val text: String) : OffsetMapping {

        // Maps offsets in the raw text to offsets in the text with separators inserted.
        override fun originalToTransformed(offset: Int) =
            when {
                // Worked example: raw offset 2 stays 2, raw offset 4 becomes 5, and raw offset 8
                // becomes 10 unless the length of the given text is smaller, in which case it is
                // capped there.
                offset <= 2 -> offset
                offset < 5 -> offset + 1
                else -> (offset + 2).coerceAtMost(text.length)
            }

        // Maps offsets in the text with separators back to offsets in the raw text.
        override fun transformedToOriginal(offset: Int) =
            when {
                // Worked example: transformed offset 5 maps back to 4, and transformed offset 10
                // maps back to 8; any result past 8 is capped at 8.
                offset <= 2 -> offset
                offset <= 5 -> offset - 1
                else -> (offset - 2).coerceAtMost(8)
            }
    }

    /**
     * Shows the manual address toggle for postcode lookup switch rows; other rows use the default rendering.
     */
    @Composable
    override fun CustomRow(
        row: FormRow,
        formData: MutableMap<String, CustomFormValues>,
        formErrors: MutableMap<String, String>,
        isEditable: Boolean,
        onEvent: (FormEvent) -> Unit,
    ) {
        // The type match is an exact, case-sensitive string comparison, so any other spelling
        // falls through to the superclass renderer.
        when {
            row.type =="POSTCODE_LOOKUP_SWITCH" -> {
                ManualAddressToggle(row)
            }

            else -> super.CustomRow(row, formData, formErrors, isEditable, onEvent)
        }
    }

    @Composable
    override fun GetButton(
        row: FormRow,
        formData: MutableMap<String, CustomFormValues>,
        formErrors: MutableMap<String, String>,
        onEvent: (FormEvent) -> Unit
    ) {
        // Remembered without keys, so the text is built once and reused across recompositions.
        // With a null profile it becomes " {TERMS_CONDITIONS}", leaving only the link placeholder.
        val bottomSheetText = remember {
            val tnc = profile?.pageTermsAndConditionsDescription ?: ""
            "$tnc {TERMS_CONDITIONS}"
        }

        // True while none of the profile fields has been filled in.
        val disableButton =
            remember(formData) {
                // Keyed on the formData map instance. Example: if only {CITY} holds a value, all()
                // returns false and the button is enabled.
                listOf(
                    "{DOB}",
                    "{PHONE}",
                    "{ADDRESS1}",
                    "{CITY}",
                    "{POSTCODE}",
                ).all { formData[it]?.value.isNullOrEmpty() }
            }

        // Supplies the text that replaces the {TERMS_CONDITIONS} token in bottomSheetText, using
        // the profile's button label, or an empty label when the profile is null. It is paired
        // with a GOTO_URL action built from the terms URL and title settings.
        val ctaLinkTnc =
            remember {
                listOf(
                    ClickableTextData(
                        replacementString = "{TERMS_CONDITIONS}",
                        placeHolder = profile?.pageTermsAndConditionsButtonLabel ?: "",
                        clickableText = SFActionManager.instance.buildAction(
                            "GOTO_URL",
                            NNSettingsUrl("TermsAndConditionsURL"),
                            NNSettingsString("TermsAndConditionsViewTitle"),
                        )
                    )
                )
            }
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 22.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The test tag is the same whether or not the button is disabled. A click is reported
            // to the form as FormEvent.OnButtonClick.
            CtaPrimaryButton(
                text = row.placeHolder,
                disableButton = disableButton,
                testTag = "SETTINGS_BOTTOM_SHEET_DISABLED_BUTTON",
                onClick = { onEvent(FormEvent.OnButtonClick) },
            )
            // The link click is also forwarded to the screen as an
            // OpenTermsAndConditionsBottomSheet side effect.
            FormattedClickableText(
                text = bottomSheetText,
                clickableData = ctaLinkTnc,
                modifier = Modifier.padding(top = 16.dp)
                    .testTagModifier("COMPLETE_PROFILE_BOTTOM_SHEET_TERMS_AND_CONDITIONS")
                    .fillMaxWidth(),
                style = typography.dinNextRegular12.copy(textAlign = TextAlign.Start),
                onButtonClicked = {
                    callback(RewardsSideEffect.OpenTermsAndConditionsBottomSheet)
                }
            )
        }
    }

    @Composable
    override fun GetCountryOptionViewType(
        row: FormRow,
        formData: MutableMap<String, CustomFormValues>,
        formErrors: MutableMap<String, String>,
        onEvent: (FormEvent) -> Unit
    ) {
        // Reads the stored value and resolves it to an option case-insensitively, so a stored "gb"
        // matches an option whose value is "GB". If nothing matches, selectedOption is null and
        // the dropdown shows an empty selection.
        val selectedValue = formData[row.formField]?.value
        val selectedOption = remember(selectedValue) {
            row.options.find {
                it.value.equals(selectedValue, ignoreCase = true)
            }
        }

        // Each option is shown by its label, or by its value when the label is null.
        val options = remember(row.options) { row.options.map { it.label ?: it.value } }

        // The handler is rebuilt only when the row or the onEvent lambda changes, so selections
        // always report to the current form.
        val onOptionSelected = remember(row, onEvent) {
            OptionSelectionHandler(row, onEvent)
        }

        // The field is marked as in error only when formErrors holds a non-empty message for this
        // field. The leading icon is derived from the raw stored value, not from the matched
        // option.
        FormDropdownRow(
            options = options,
            optionSelectionHandler = onOptionSelected,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 12.dp),
            required = row.isRequired,
            selectedOption = selectedOption?.label ?: "",
            isError = formErrors[row.formField].isNullOrEmpty().not(),
            errorText = formErrors[row.formField] ?: "",
            style = typography.mText16,
            label = "CompleteProfileCountryLabel".rememberSettingString(),
            helperText = profile?.pageAddressLookupDescription,
            leadingIcon = selectedValue.getLeadingIcon()
        )
    }

    @Composable
    override fun GetEditDate(
        row: FormRow,
        formData: MutableMap<String, CustomFormValues>,
        formErrors: MutableMap<String, String>,
        isEditable: Boolean,
        onEvent: (FormEvent) -> Unit
    ) {
        // The filter is created once per composition and is used only for display. The value kept
        // in formData stays the unformatted input.
        val visualTransformation = remember { ExpiryDateFilter() } as VisualTransformation
        // Edits bypass onEvent and go to onAddressEvent as OnValueChange for this row. The number
        // keyboard with the Next action moves focus to the following field.
        FormTextField(
            value = formData[row.formField]?.value ?: "",
            onValueChange = { onAddressEvent(AddressFormAction.OnValueChange(row, it)) },
            modifier = Modifier.testTagModifier("COMPLETE_PROFILE_BOTTOM_SHEET_DATE")
                .padding(top = 12.dp, start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            label = row.label,
            placeHolder = "CompleteProfileBirthdayPlaceholderLabel".rememberSettingString(),
            visualTransformation = visualTransformation,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
            supportingText = formErrors[row.formField] ?: "",
            isError = formErrors[row.formField].isNullOrEmpty().not(),
        )
    }

    @Composable
    override fun ManualAddressToggle(row: FormRow) {
        // Drawn as underlined text, but exposed to accessibility services with the Switch role.
        Text(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ).semantics {
                role= Role.Switch
            }.noRippleClickable {
                // The click is sent to the screen as a side effect, not to the form, so the form
                // state itself is not changed here.
                callback(RewardsSideEffect.OnManualAddressClick)
            },
            text = row.placeHolder,
            textAlign = TextAlign.Start,
            style = typography.lText18
                .copy(textDecoration = TextDecoration.Underline),
        )
    }
}
