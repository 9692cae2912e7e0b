/*
 * Builds the content of a postcode address-lookup bottom sheet: a header with a search field and a
 * close link, and a radio list of address results. Typed text leaves through onQueryChange. The
 * caller passes the resulting AddressLookupResponse and the selected id back into
 * PostcodeSelectionBottomSheetContent, which draws one row per result and reports taps through
 * onAddressSelected with that result's id. LocalFocusManager ties the two together: the search
 * field takes focus and the keyboard on first composition, and touching or picking from the list
 * clears that focus.
 */
package forms.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.settings.addressbook.model.AddressLookupResponse
import com.norralix.android.settings.addressbook.model.AddressLookupResults
import app.theme.lText18
import app.theme.typography
import settings.compose.rememberSettingString
import app.compose.extensions.noRippleClickable
import app.compose.extensions.noRippleSelectable
import app.compose.extensions.testTagModifier
import views.composable.StandardFormLabel
import views.composable.StandardRadioButton
import views.composable.StandardTextField

/**
 * Draws nothing while response is null. A row counts as selected when its id equals selected, so a
 * null selected leaves every row unchecked.
 */
@Composable
fun PostcodeSelectionBottomSheetContent(
    response: AddressLookupResponse?,
    selected: String?,
    onAddressSelected: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current

    if (response != null) {
        // takeIf turns an empty list into null, so both null and empty results fall through to the
        // no-matches text.
        response.results?.takeIf { it.isNotEmpty() }?.let {
            Column(modifier = Modifier
                .fillMaxWidth()
                .selectableGroup()
                .pointerInput(Unit) {
                    // Any touch on the list drops focus from the search field
                    awaitPointerEventScope {
                        while (true) {
                            // The Initial pass sees each event before the rows do. Nothing here
                            // consumes the event, so a row still gets its tap after focus is
                            // cleared. The loop reacts to every pointer event, including moves and
                            // releases, not just presses.
                            awaitPointerEvent(PointerEventPass.Initial)
                            focusManager.clearFocus()
                        }
                    }
                }
            ) {
                // Every row except the last gets a divider; three results put dividers after
                // indexes 0 and 1 only.
                it.forEachIndexed { index, addressData: AddressLookupResults ->
                    val (address, addressId) = addressData
                    AddressResultItem(address = address, selected = addressId == selected, showDivider = index != it.lastIndex) {
                        // Focus is cleared before the id is handed to the caller, so the search
                        // field is already unfocused when the callback runs.
                        focusManager.clearFocus()
                        onAddressSelected(addressId)
                    }
                }
            }
        } ?: Text(
            text = rememberSettingString("AddressBookPostcodeNoMatchesText"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = typography.lText18
        )
    }
}

/**
 * The modifier parameter is applied to the inner row, not to the padded outer column.
 */
@Composable
fun PostcodeSelectionBottomSheetHeader(onQueryChange: (String) -> Unit, dismissCallback: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = Modifier.padding(16.dp)) {
        StandardFormLabel(text = rememberSettingString("AddressBookPostcodeTitleLabel"), modifier = Modifier.padding(bottom = 4.dp))

        Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // weight(1F) gives the search field all the width the close text leaves, with a 24dp
            // gap between them.
            PostcodeSearchField(modifier = Modifier
                .weight(1F)
                .padding(end = 24.dp), onQueryChange = onQueryChange)

            // The close text acts as a button with no ripple, and a tap on it only calls
            // dismissCallback.
            Text(text = rememberSettingString("AddressBookPostcodeBottomsheetClose"),
                modifier = Modifier
                    .noRippleClickable(role = Role.Button, onClick = dismissCallback)
                    .testTagModifier("SETTINGS_ADDRESS_BOOK_CLOSE"),
                style = typography.lText18.copy(textDecoration = TextDecoration.Underline))
        }
    }
}

@Composable
fun AddressResultItem(address: String, selected: Boolean, showDivider: Boolean, onClick: () -> Unit) {
    // mergeDescendants makes the radio and the address one accessibility node. Because
    // noRippleSelectable sits on the whole row, a tap anywhere on the row selects it.
    Row(modifier = Modifier
        .semantics(mergeDescendants = true) {}
        .noRippleSelectable(selected = selected, onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 24.dp)
        .testTagModifier("SETTINGS_ADDRESS_BOOK_ROW"),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio only shows selected; taps are handled by the row.
        StandardRadioButton(checked = selected)

        // Long addresses are cut to one line with an ellipsis.
        Text(text = address, modifier = Modifier.testTagModifier("SETTINGS_ADDRESS_BOOK_ADDRESS"),
            overflow = TextOverflow.Ellipsis, maxLines = 1, style = typography.lText18)
    }

    if (showDivider) {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(id = R.color.settings_divider),
            thickness = 1.dp,
        )
    }
}

@Composable
fun PostcodeSearchField(modifier: Modifier, onQueryChange: (String) -> Unit) {
    // The query text lives here and starts empty. The caller sees it only through onQueryChange
    // and cannot set it.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    var query by remember { mutableStateOf("") }
    StandardTextField(
        value = query,
        onValueChange = {
            query = it
            onQueryChange(it)
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // The keyboard is shown each time the field gains focus; a null controller
                    // skips this.
                    keyboard?.show()
                }
            },
        leadingIcon = {
            Icon(imageVector = Icons.Filled.Search, contentDescription = null)
        },
        // The clear button is only shown while there is a query
        trailingIcon = query.takeUnless { it.isBlank() }?.let {
            {
                // Clearing resets the local text and reports an empty string, just as deleting the
                // text by typing would.
                IconButton(onClick = {
                    query = ""
                    onQueryChange("")
                }) {
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                }
            }
        },
        keyboardActions = KeyboardActions(onDone = {
            keyboard?.hide()
            focusManager.clearFocus()
        }),
        testTag = "SETTINGS_ADDRESS_BOOK_SEARCH",
    )

    // Keyed on Unit, this runs once when the field enters composition, so the sheet opens with the
    // field focused and the keyboard requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboard?.show()
    }
}
