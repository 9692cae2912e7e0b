/*
 * Creates a wishlist board with the given name and, once it exists, adds the product to it and
 * sends a tracking event; if creation fails, it hides the spinner and shows an error toast. run
 * suspends while the board is created, so it must be called from a coroutine.
 */
package app.productlist

import android.content.Context
import app.mapping.RemoteConfig
import settings.NNSettingsString
import app.util2.toast
import com.norralix.android.shop.productlist.ProductListViewModel
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddToBoardResult
import kotlinx.collections.immutable.persistentMapOf

class CreateWishlistBoard(
    private val viewModel: ProductListViewModel,
    private val boardName: String,
    private val product: ProductListResponseProduct,
    private val pageTitle: String,
    private val context: Context,
) {
    suspend fun run() {
        // The spinner is switched off in this method only on the failure branch.
        viewModel.showSpinner(true)
        val wishlistManager = WishlistManager.instance

        when (val result = wishlistManager.addWishlistBoard(boardName)) {
            is AddToBoardResult.WishlistBoardSuccess -> {
                val boardId = result.boardId
                // The board id from the success result is what ties the product to the board just
                // created.
                viewModel.addProductToWishlistBoard(
                    product = product,
                    pageTitle = pageTitle,
                    boardID = boardId,
                    boardName = boardName,
                    context = context,
                )
                // Each page value falls back to an empty string when pageTrackingData is null or
                // lacks that key.
                TealiumTracker.instance.tealiumTrackEvent(
                    pageName = viewModel.pageTrackingData?.get("{PAGE_NAME}")?.toString() ?: "",
                    eventName = null,
                    dataLayer = RemoteConfig.instance.map(
                        "TealiumProductListCreateBoardDataLayer",
                        persistentMapOf("{PAGE_CATEGORY_NAME}" to (viewModel.pageTrackingData?.get("{PAGE_CATEGORY_NAME}")?.toString() ?: "")),
                        mapOf(),
                    ),
                    eventType = viewModel.pageTrackingData?.get("{PAGE_TYPE}")?.toString() ?: "",
                )
            }
            is AddToBoardResult.WishlistBoardFailure -> {
                viewModel.showSpinner(false)
                toast(NNSettingsString("WishlistCreateBoardErrorMessage"))
            }
        }
    }

}
