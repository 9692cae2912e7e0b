/*
 * Adds one product-list product to a chosen wishlist board and reports the outcome through
 * ProductListViewModel. The caller supplies the board's id and name, then runs the suspending
 * addToBoard from a coroutine. An empty id goes to the view model's plain add/remove toggle
 * instead. A real id goes to WishlistManager, and its result selects either a board snackbar or an
 * error toast.
 */
package com.norralix.android.shop.productlist

import android.content.Context
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddToBoardResult
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct
import settings.NNSettingsString
import app.util2.toast

class AddProductToWishlistBoardCoroutine(
    private val viewModel: ProductListViewModel,
    private val boardId: String,
    private val product: ProductListResponseProduct,
    private val source: String,
    private val context: Context,
    private val boardName: String,
) {
    
    suspend fun addToBoard() {
        // The bottom sheet state is cleared before branching, so it closes on both paths.
        viewModel.updateBottomSheetState(null)

        // No board chosen: fall back to the plain wishlist toggle.
        if (boardId.isEmpty()) {
            viewModel.addRemoveWishlist(product, source, context)
        } else {
            val result = WishlistManager.addProductToWishlistBoard(
                boardId = boardId,
                product = WishlistBaseProduct(product.partNumber ?: ""),
                source = WishlistSource.PLP,
                productListSource = source
            )

            // Only WishlistBoardSuccess counts as success; any other result ends in the error
            // toast, and both branches stop the spinner.
            if (result is AddToBoardResult.WishlistBoardSuccess) {
                viewModel.showSpinner(false)
                viewModel.updateSnackbarState(ProductListWishlistEvent.WishlistBoardSelection(boardName, boardId))
                // The true flag tags this as a board add; AddRemoveWishlistCoroutine passes false.
                viewModel.trackAddToWishlist(product, true)
            } else {
                viewModel.showSpinner(false)
                toast(NNSettingsString("WishlistAddProductToBoardErrorMessage"))
            }
        }


    }
}
