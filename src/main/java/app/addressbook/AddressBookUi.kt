/*
 * Shows the saved addresses as a scrolling list and reports taps back through the two callbacks.
 * It keeps no state of its own: the caller owns the list and must pass in a new one to show an
 * edit or a deletion. The button labels come from setting strings, and the add button sits after
 * the last row.
 */
@file:JvmName("AddressBookUiKt")

package app.addressbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.mTextBold16
import app.theme.typography
import app.telnora.SubmissionStatus
import com.norralix.android.R
import com.norralix.android.settings.addressbook.model.Address
import settings.composable.AddressFormCTA
import settings.compose.rememberSettingString
import views.composable.CtaLink

/**
 * The saved addresses, one row each: name, the two address lines, then edit and delete links.
 * Blank lines are left out. The add CTA after the rows sends null to [onEditAddress] (a new address).
 */
@Composable
fun AddressBookUI(
    addresses: List<Address>,
    onEditAddress: (Address?) -> Unit,
    onDeleteAddress: (Address) -> Unit,
) {
    // Both labels are read once here and shared by every row, not looked up per address.
    val editText = rememberSettingString("AddressBookEditButtonTitle")
    val deleteText = rememberSettingString("AddressBookDeleteButtonTitle")
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_white))
            .navigationBarsPadding(),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // Each address gets a column and a divider below it. No key is given, so rows are matched
        // by position, and deleting an address shifts every row after it.
        items(addresses) { address ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .testTagModifier("SETTINGS_ADDRESS_BOOK_ROW"),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // takeIf turns a blank value into null, so let skips that Text. With a blank
                // addressLineTwo, the row shows only the name and line one, and the 4dp spacing
                // applies only between the lines shown.
                address.fullName.takeIf { it.isNotBlank() }?.let { Text(text = it, style = typography.mTextBold16) }
                address.addressLineOne.takeIf { it.isNotBlank() }?.let { Text(text = it, style = typography.mText16) }
                address.addressLineTwo.takeIf { it.isNotBlank() }?.let { Text(text = it, style = typography.mText16) }
                Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                    // Each lambda captures its own row's address, so the callback gets the same
                    // object that was drawn.
                    CtaLink(text = editText, testTag = "SETTINGS_ADDRESS_BOOK_EDIT") { onEditAddress(address) }
                    CtaLink(text = deleteText, testTag = "SETTINGS_ADDRESS_BOOK_DELETE") { onDeleteAddress(address) }
                }
            }
            // The last row gets a divider too, which separates it from the add button below.
            Divider(color = colorResource(R.color.drawer_divider), thickness = 1.dp)
        }
        item {
            // The status passed here is always READY. Because this is an item inside the
            // LazyColumn, the button scrolls with the list.
            AddressFormCTA(SubmissionStatus.READY, "AddressBookAddAddressTitle", "AddressBookAddingCTA", "AddressBookAddedCTA", "AddressBookAddErrorCTA") { onEditAddress(null) }
        }
    }
}
