@file:JvmName("WishlistOperationErrorSnackbarKt")

package views.composable

import androidx.compose.runtime.Composable
import com.norralix.android.wishlist.WishlistManager
import settings.compose.rememberSettingString

/**
 * Displays a snackbar with a specific error message related to wishlist operations.
 *
 * The message is looked up from settings based on the [WishlistManager.WishlistError] type
 * and whether the operation was an add or remove action.
 *
 * @param error The specific [WishlistManager.WishlistError] that occurred.
 * @param isAddOperation `true` if the failed operation was an attempt to add an item to the wishlist,
 * `false` if it was a removal attempt. This parameter selects the message for generic errors.
 */
@Composable
fun WishlistOperationErrorSnackbar(
    error: WishlistManager.WishlistError,
    isAddOperation: Boolean
) {
    // The when has no else branch, so it compiles only while it covers every error type. A new
    // error type needs its own message key here.
    val errorMessageKey = when (error) {
        // Only Generic errors use isAddOperation. The other error types show the same message for
        // add and remove.
        WishlistManager.WishlistError.Generic -> if (isAddOperation) {
            "WishListAddErrorMessage"
        } else {
            "WishListRemoveErrorMessage"
        }
        WishlistManager.WishlistError.MaxItemsReached -> "WishlistMaxAlert"
        WishlistManager.WishlistError.ProductLookupFailed -> "WishlistEditProductError"
    }

    val errorMessage = rememberSettingString(key = errorMessageKey)

    SnackbarContent(errorMessage)
}
