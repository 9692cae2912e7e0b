package com.norralix.android.shop.productlist

import androidx.compose.runtime.Composable
import views.composable.AddedToWishlistContent
import views.composable.WishlistOperationErrorSnackbar

/**
 * The product list's wishlist snackbar: a confirmation after adding to the wishlist or to a
 * board, or the message for a failed wishlist operation. Tapping the confirmation's link calls
 * [onDismiss] with the event shown.
 */
@Composable
fun ProductListSnackbarContent(
    snackbarState: ProductListWishlistEvent,
    onDismiss: (ProductListWishlistEvent) -> Unit
) {
    when (snackbarState) {
        is ProductListWishlistEvent.WishlistBoardSelection ->
            AddedToWishlistContent(boardName = snackbarState.boardName, onClick = { onDismiss(snackbarState) })
        is ProductListWishlistEvent.WishlistErrorState ->
            WishlistOperationErrorSnackbar(error = snackbarState.error, isAddOperation = snackbarState.addToWishlist)
    }
}
