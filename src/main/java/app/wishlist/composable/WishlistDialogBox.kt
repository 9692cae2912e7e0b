/*
 * Shows a status banner for stock-notification changes on a wishlist item. WishlistDialogBox
 * always composes two dialogs and lets the given status decide which one is visible. Each dialog
 * reads its title and text from settings by key and passes them, with a dialog type and a test
 * tag, to one shared private helper. That helper wraps a StandardDialogBox in an animated vertical
 * fade. The test-tag object gives tests fixed names for finding the success and failure dialogs.
 */
package app.wishlist.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.wishlist.WishlistStockStatus
import settings.compose.rememberSettingString
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.StandardDialogBox
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import app.theme.typography
import app.theme.dinNextMedium16
import views.composable.DialogBoxType

/**
 * At most one dialog is visible, because the two checks compare against different values; a null
 * status or any other value hides both.
 */
@Composable
internal fun WishlistDialogBox(status: WishlistStockStatus?) {
    //ADDED to stock notifications list successfully (confirmation)
    WishlistStandardDialog(
        visible = status == WishlistStockStatus.ADDED,
        title = rememberSettingString(key = "WishlistLantaTecActiveStatusTitle"),
        text = rememberSettingString(key = "WishlistLantaTecActiveStatusText"),
        type = DialogBoxType.CONFIRMATION,
        testTag = WishlistDialogTestTag.WISHLIST_DIALOG_SUCCESS
    )

    //REMOVED from stock notifications list (error)
    WishlistStandardDialog(
        visible = status == WishlistStockStatus.REMOVED,
        title = rememberSettingString(key = "WishlistLantaTecRemovalStatusTitle"),
        text = rememberSettingString(key = "WishlistLantaTecRemovalStatusText"),
        type = DialogBoxType.ERROR,
        testTag = WishlistDialogTestTag.WISHLIST_DIALOG_FAILURE
    )
}

@Composable
private fun WishlistStandardDialog(visible: Boolean, title: String, text: String, type: DialogBoxType, testTag: String) {
    // The visibility flag goes to the fade animation rather than skipping the call, so showing and
    // hiding animate instead of switching at once.
    AnimatedVisibilityVerticalFade(visible = visible, content = {
        Box {
            // The test tag sits on the dialog box itself, so tests that look up the success or
            // failure tag find this box, and the 16dp top padding sets it apart from whatever sits
            // above it.
            StandardDialogBox(
                modifier = Modifier.padding(top = 16.dp).testTag(testTag),
                type = type,
            ) {
                Column {
                    Text(text = title, style = typography.dinNextMedium16)
                    Text(text = text)
                }
            }
        }
    })
}

/**
 * Tests can use these constants to check which dialog is showing.
 */
internal object WishlistDialogTestTag {
    const val WISHLIST_DIALOG_SUCCESS = "WISHLIST_DIALOG_SUCCESS"
    const val WISHLIST_DIALOG_FAILURE = "WISHLIST_DIALOG_FAILURE"
}
