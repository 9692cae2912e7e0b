/*
 * Renders the edit-details form shown in a settings bottom sheet: a title dropdown, first and last
 * name fields, a phone number with dial code, and a submit button. Every control reads its value
 * from the SettingsUiState passed in and reports edits only by wrapping them in
 * SettingsEvent.ProfileFormEvent values sent through the single eventCallback, so state flows down
 * and changes flow up. The two private helpers build the name fields and the title dropdown.
 * Nothing is drawn until the state holds working user details.
 */
@file:JvmName("SettingsEditDetailsBottomSheetKt")

package settings.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.ImeAction
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.settings.SettingsEvent
import settings.ui.SettingsFormError
import settings.ui.SettingsUiState
import views.composable.PhoneInputData
import views.composable.PhoneNumberEntryUI
import views.composable.StandardTextField
import views.composable.StandardDropdownMenu
import views.composable.StandardFormLabel
import settings.compose.rememberSettingString
import app.mapping.RemoteConfig
import app.util2.orFalse
import app.compose.extensions.testTagModifier

/**
 * Compose Content - Settings - Edit Details Bottom Sheet.
 */
@Composable
fun SettingsEditDetailsBottomSheet(
    uiState: SettingsUiState,
    eventCallback: (SettingsEvent) -> Unit,
) {

    // Read here so the phone field's Done key can clear focus through it.
    val localFocusManager = LocalFocusManager.current

    // With no working details the composable returns early and emits nothing, so the sheet stays
    // empty until the state supplies them.
    val details = uiState.workingUserDetails ?: return
    val placeholderText = rememberSettingString("CompleteProfileFormPhoneFieldDefaultText")

    // Keyed on the whole state, so the phone data is rebuilt after any state change and always
    // carries the current number and selected dial code.
    val phoneCallback =
        remember(uiState) { PhoneInputData(details.phoneNumber, uiState.workingSelectedDialCode, placeholderText = placeholderText) }

    val firstNameLabel = rememberSettingString("SettingsDetailsFirstNamePlaceholderLabel")
    val lastNameLabel = rememberSettingString("SettingsDetailsLastNamePlaceholderLabel")

    Column(
        modifier = Modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 10.dp
            )
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleDropdown(details.salutation, eventCallback)

        // Remembered per eventCallback so the lambda keeps the same identity across
        // recompositions, letting the text field skip work; the other callbacks below follow the
        // same pattern.
        val firstNameInputCallback = remember(eventCallback) { { input: String -> eventCallback(SettingsEvent.ProfileFormEvent.UpdateFirstName(input)) } }
        EditDetailsLabelInput(
            label = firstNameLabel,
            inputValue = details.firstName,
            onValueChange = firstNameInputCallback,
            isError = uiState.settingsFormErrors.contains(SettingsFormError.FIRSTNAME).orFalse(),
            errorText = rememberSettingString("SettingsDetailsFirstNameError"),
            a11yLabel = firstNameLabel
        )

        val lastNameInputCallback = remember(eventCallback) { { input: String -> eventCallback(SettingsEvent.ProfileFormEvent.UpdateLastName(input)) } }
        EditDetailsLabelInput(
            label = lastNameLabel,
            inputValue = details.lastName,
            onValueChange = lastNameInputCallback,
            isError = uiState.settingsFormErrors.contains(SettingsFormError.LASTNAME).orFalse(),
            errorText = rememberSettingString("SettingsDetailsLastNameError"),
            a11yLabel = lastNameLabel
        )

        // The phone label is fixed as neither required nor in error, whatever the form errors
        // hold.
        StandardFormLabel(
            labelText = rememberSettingString("SettingsDetailsPhoneLabel"),
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 12.dp,
                    end = 0.dp,
                    bottom = 4.dp
                )
                .fillMaxWidth()
                .testTagModifier("LOGIN_EMAIL_ADDRESS_LABEL"),
            isError = false,
            isRequired = false,
        )
        // Picking a dial code and typing a number each send their own event; the Done action only
        // clears focus and does not submit.
        PhoneNumberEntryUI(
            data = phoneCallback,
            dialCodeItems = uiState.dialCodeList,
            imeAction = ImeAction.Done,
            onDialCodeSelected = remember(eventCallback) { { input: AddEditAddressBookCountryCode -> eventCallback(SettingsEvent.ProfileFormEvent.PhoneDialCodeSelected(input)) }  },
            onPhoneNumberChange = remember(eventCallback) { { input: String -> eventCallback(SettingsEvent.ProfileFormEvent.UpdatePhoneNumber(input)) }  },
            onKeyboardAction = remember(localFocusManager) { { localFocusManager.clearFocus() } },
        )

        // The button receives a setting key for each status together with the current
        // editDetailsCTAStatus; tapping it sends SubmitForm.
        AddressFormCTA(
            ctaState = uiState.editDetailsCTAStatus,
            defaultTextSetting = "SettingsEditDetailsApplyButtonLabel",
            sendingTextSetting = "SettingsEditDetailsSendingButtonLabel",
            sentTextSetting = "SettingsEditDetailsSuccessButtonLabel",
            errorTextSetting = "SettingsEditDetailsErrorButtonLabel",
            callback = remember(eventCallback) { { eventCallback(SettingsEvent.ProfileFormEvent.SubmitForm) } },
            contentPadding = PaddingValues(top = 22.dp, bottom = 12.dp)
        )
    }
}

/**
 * Text field for a required name field; its accessibility description joins the visible label and
 * the required phrase, so a label "First name" with the phrase "required" is read as "First name,
 * required".
 */
@Composable
private fun EditDetailsLabelInput(
    label: String,
    inputValue: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    errorText: String,
    a11yLabel: String,
) {

    val requiredA11y = rememberSettingString("A11ySettingsDetailsRequired")

    StandardTextField(
        inputValue = inputValue,
        onValueChange = onValueChange,
        label = { StandardFormLabel(labelText = label) },
        isError = isError,
        errorText = errorText,
        inputModifier = Modifier
            .padding(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = 0.dp
            )
            .semantics {
                contentDescription = "$a11yLabel, $requiredA11y"
            },
        errorTestTag = "FORMS_GENERIC_TEXT_FIELD_ERROR_LABEL",
        testTag = "FORMS_GENERIC_TEXT_FIELD",
    )
}

/**
 * Title picker whose options come from remote settings and whose selection is reported as the
 * chosen title string.
 */
@Composable
private fun TitleDropdown(label: String, eventListener: (SettingsEvent) -> Unit) {

    val dropdownMenuLabelA11y = rememberSettingString("A11ySelectTitle")

    // Title options come from remote settings; preview mode keeps the empty list.
    var titleList = persistentListOf<String>()
    // In preview the list stays empty; otherwise the remote list is fetched with the empty list as
    // its fallback.
    if (!LocalInspectionMode.current) {
        // The key is the empty list built above, which compares equal on every recomposition, so
        // the remote lookup runs once when this enters composition and its result is reused
        // afterwards.
        titleList = remember(titleList) { RemoteConfig.delegate
            .list("SettingsDetailsTitleList", titleList, String::class.java)
            .toPersistentList() }
    }

    StandardFormLabel(
        labelText = rememberSettingString("SettingsDetailsSalutationPlaceholderLabel"),
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 4.dp
            )
            .fillMaxWidth()
            .testTagModifier("LOGIN_EMAIL_ADDRESS_LABEL")
    )
    // The dropdown reports an index, which is mapped back into titleList; the lambda is rebuilt
    // when the list changes so the index always refers to the list being shown.
    StandardDropdownMenu(
        items = titleList,
        itemSelectedIndex = remember(titleList, eventListener) { { index: Int -> eventListener(SettingsEvent.ProfileFormEvent.SalutationSelected(titleList[index])) } },
        modifier = Modifier
            .semantics {
                // Screen readers announce the dropdown with the A11ySelectTitle setting text
                // rather than the selected title.
                contentDescription = dropdownMenuLabelA11y
            },
        selectedText = label
    )
}
