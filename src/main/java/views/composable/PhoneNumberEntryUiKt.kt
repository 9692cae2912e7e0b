/*
 * Builds a phone number entry row in Compose: a dial code box that opens a picker dialog, set
 * beside a number field, with an info or error line below. PhoneNumberEntryUI keeps the picker's
 * visibility in local state. A tap on DialCodeDropDownBox sets that state, which composes
 * DialCodePickerAlert. Picking an item reports the code to the caller, moves focus to the number
 * field and clears the state. The number, chosen code and error values are all read from the
 * PhoneInputData the caller passes in.
 */
@file:JvmName("PhoneNumberEntryUiKt")

package views.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.dialog.DialogController
import app.theme.AppTypography as Typography
import app.theme.mText16
import app.theme.sText14
import settings.compose.rememberSettingString
import com.norralix.android.R
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import androidx.compose.material.Text

/**
 * Phone number entry UI everything relating to the ui part of inputting the users phone Number.
 * this currently supports the dial code picking and the phone number entry.
 */
@Composable
fun PhoneNumberEntryUI(
    data: PhoneInputData,
    dialCodeItems: List<AddEditAddressBookCountryCode>,
    infoText: String = "",
    imeAction: ImeAction = ImeAction.Default,
    onDialCodeSelected: (AddEditAddressBookCountryCode) -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onKeyboardAction: () -> Unit
) {
    // The controller is nullable, so the keyboard action uses a safe call to hide the keyboard, if
    // there is one, before it calls onKeyboardAction.
    val keyboard = LocalSoftwareKeyboardController.current
    // Kept with remember, so the picker's visibility survives recomposition but not a
    // configuration change.
    var showDialCodePicker by remember { mutableStateOf(false) }
    // Attached to the number field's modifier so that focus can return to the field once a dial
    // code has been picked.
    val focusRequester = remember { FocusRequester() }

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The click only sets the flag, and the dialog appears on the next recomposition
            // through the branch below.
            DialCodeDropDownBox(data.selectedDialCode, data.isError) { showDialCodePicker = true }

            FormattedNumberTextField(
                data.phoneNumber,
                onPhoneNumberChange,
                data.placeholderText,
                data.isError,
                imeAction,
                { keyboard?.hide(); onKeyboardAction() },
                modifier = Modifier
                    .testTag("COMPLETE_PROFILE_BOTTOM_SHEET_PHONE")
                    .weight(1f)
                    .focusRequester(focusRequester)
            )
        }
        // The selection lambda reports the code first, then requests focus, then clears the flag,
        // which takes the alert out of composition.
        if (showDialCodePicker) {
            DialCodePickerAlert(dialCodeItems, onDialCodeSelected = {
                onDialCodeSelected(it)
                focusRequester.requestFocus()
                showDialCodePicker = false
            }, onDismiss = { showDialCodePicker = false })
        }
        // The info and error lines never show together because the info line needs isError to be
        // false. An error whose text is null or blank shows neither line.
        AnimatedVisibilityVerticalFade(visible = !data.isError && infoText.isNotEmpty(), content = {
            Text(text = infoText, style = Typography.sText14, modifier = Modifier.padding(top = 16.dp, start = 2.dp, end = 2.dp))
        })
        AnimatedVisibilityVerticalFade(visible = data.isError && !data.errorText.isNullOrBlank(), content = {
            Text(
                text = data.errorText ?: "",
                modifier = Modifier.padding(top = 16.dp, start = 2.dp, end = 2.dp),
                style = Typography.sText14.copy(color = colorResource(R.color.rewards_text_field_error))
            )
        })
    }
}

@Composable
fun DialCodeDropDownBox(code: AddEditAddressBookCountryCode?, isError: Boolean, onClick: () -> Unit) {
    val noDialCodeA11yString = rememberSettingString(key = "A11ySettingsNoDialingCode")
    // Falls back to the generic label while no dial code is selected
    val a11yString = remember(code) {
        // The label is recomputed only when code changes. For example, countryCode "GB" with
        // displayCode "+44" gives "GB, +44".
        var stringBuilder = noDialCodeA11yString
        code?.run { stringBuilder = "$countryCode, $displayCode" }
        stringBuilder
    }
    val action = rememberSettingString(key = "A11ySettingsSelectDialingCode")
    // The border turns to the error colour whenever isError is true, and otherwise uses the
    // unfocused form border.
    val borderColor = colorResource(if (isError) R.color.rewards_text_field_error else R.color.textview_form_unfocused_border)
    // The row has a fixed width of 156dp. mergeDescendants makes screen readers treat the whole
    // box as one element that reads a11yString, with onClickLabel naming the tap action.
    Row(
        Modifier
            .testTag("COMPLETE_PROFILE_BOTTOM_SHEET_PHONE_DIAL_CODE")
            .width(156.dp)
            .noRippleClickable(onClick = onClick, onClickLabel = action)
            .border(1.dp, borderColor)
            .padding(vertical = 16.dp)
            .semantics(mergeDescendants = true) { contentDescription = a11yString },
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        CountryFlag(code?.countryCode ?: "", PaddingValues(start = 12.dp, end = 8.dp))
        // No code text is drawn while code or its displayCode is null. When it is drawn, the text
        // takes the spare width with weight 1 and ellipsizes on one line, which keeps the chevron
        // at the right edge.
        code?.displayCode?.let { displayCode ->
            Text(
                displayCode,
                Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.mText16
            )
        }
        // The chevron has a null content description because the row already carries a merged
        // description.
        Image(
            painterResource(R.drawable.icn_dropdown_chevron_black), null,
            Modifier.padding(start = 8.dp, end = 12.dp).size(24.dp),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun DialCodePickerAlert(
    list: List<AddEditAddressBookCountryCode>,
    onDialCodeSelected: (AddEditAddressBookCountryCode) -> Unit,
    onDismiss: () -> Unit
) {
    // The list items map one-to-one and in order onto list, using an empty label when displayCode
    // is null, so the chosen index i maps back to list[i]. Indexes outside list are ignored. Both
    // a cancel and a dismiss call onDismiss.
    DialogController(LocalContext.current)
        .setTitle(rememberSettingString(key = "CompleteProfileDialCodePickerTitle"))
        .setListItems(list.map { it.displayCode.orEmpty() }) { i ->
            if (i in list.indices) {
                // The caller's lambda also clears showDialCodePicker, so a valid pick closes the
                // picker without going through onDismiss.
                onDialCodeSelected(list[i])
            }
        }
        .setOnCancelListener { onDismiss() }
        .setOnDismissListener { onDismiss() }
        .showCompose()
}
