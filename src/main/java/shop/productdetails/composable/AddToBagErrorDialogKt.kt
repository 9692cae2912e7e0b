@file:JvmName("AddToBagErrorDialogKt")

package shop.productdetails.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import views.composable.DialogBoxType
import views.composable.StandardDialogBox

/**
 * Composable that displays an error message to indicate failure to add an item to bag
 *
 * @param text The error message to display
 * @param showWishlistButton Show a button at the bottom to move the item to the wishlist instead
 * @param wishlistCallback Callback for if the user taps the wishlist button
 */
@Composable
fun AddToBagErrorDialog(text: String, showWishlistButton: Boolean, wishlistCallback: () -> Unit) {
    // The dialog uses the ERROR type and is inset by 16dp on every side.
    StandardDialogBox(
        Modifier
            .padding(16.dp), DialogBoxType.ERROR,
        {
            // All three arguments pass through unchanged, so the wishlist button's visibility is
            // decided by the content.
            AddToBagErrorDialogContent(text, showWishlistButton, wishlistCallback)
        })
}
