/*
 * Adds a product to one chosen wishlist board from the product details screen, or hands the click
 * to the plain wishlist toggle when no board is given. The extension works on
 * ProductDetailsViewModel state. It calls updateBottomSheetState with a null loading flag, then
 * suspends on the manager's board call. Each result branch clears the loading state. On success it
 * posts a snackbar chosen by the click source and tracks the add; on failure it shows a toast.
 */
package com.norralix.android.shop.productdetails

import android.content.Context
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddToBoardResult
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct
import app.productdetails.WishlistClickSource
import settings.NNSettingsString
import app.util2.toast

/**
 * Suspend work for adding a product to a wishlist board. Without a board id it falls back to
 * [ProductDetailsViewModel.addRemoveWishlistProduct]; otherwise it calls
 * [WishlistManager.addProductToWishlistBoard], updates the snackbar state on success,
 * or shows an error toast on failure.
 */
internal suspend fun ProductDetailsViewModel.addProductToWishlistSuspend(boardId: String,
                                                                         wishlistBaseProduct: WishlistBaseProduct,
                                                                         pageName: String,
                                                                         source: WishlistClickSource,
                                                                         context: Context,
                                                                         name: String) {
    // An empty board id means no board was chosen, so the add/remove path handles the click and
    // the name argument goes unused.
    if (boardId.isEmpty()) {
        addRemoveWishlistProduct(wishlistBaseProduct, pageName, source, context)
        return
    }

    updateBottomSheetState(isLoading = null)
    when (val result = WishlistManager.addProductToWishlistBoard(
        multipleBoardResponseId = boardId,
        selectedProduct = wishlistBaseProduct,
        wishlistSource = WishlistSource.PDP,
        source = pageName
    )) {
        is AddToBoardResult.WishlistBoardSuccess -> {
            setLoadingState(false)
            updateSnackbarState(
                when (source) {
                    // This `when` is an argument value, so it must cover every
                    // WishlistClickSource. Each source maps to a different snackbar result type,
                    // and both carry the board name and id.
                    WishlistClickSource.HEART_ICON ->
                        AddToBasketResult.AddedResult.AddedToWishlistBoard(name, boardId)

                    WishlistClickSource.ADD_TO_WISHLIST_BUTTON ->
                        AddToBasketResult.WishlistResult.WishlistBoardAdded(name, boardId)
                }
            )
            // The true flag marks a board add; the plain wishlist path in
            // addRemoveWishlistProductSuspend passes false.
            trackAddToWishlist(wishlistBaseProduct, true)
        }

        is AddToBoardResult.WishlistBoardFailure -> {
            setLoadingState(false)
            // Failure gives a toast whose text is looked up by settings key, with no snackbar and
            // no tracking.
            toast(NNSettingsString("WishlistAddProductToBoardErrorMessage"))
        }
    }
}
