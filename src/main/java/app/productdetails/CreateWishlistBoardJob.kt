/*
 * Creates a wishlist board with the given name. On success, it adds the product to that board and
 * sends a tracking event. On failure, it hides the loading view and shows an error toast. Loading
 * is switched on before the board request. The tracking step needs product details that the view
 * model has already loaded.
 */
package app.productdetails

import android.content.Context
import app.mapping.RemoteConfig
import settings.NNSettingsString
import app.util2.toast
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddToBoardResult
import com.norralix.android.wishlist.model.WishlistBaseProduct
import kotlinx.collections.immutable.persistentMapOf

class CreateWishlistBoardJob(
    private val viewModel: ProductDetailsViewModel,
    private val boardName: String,
    private val product: WishlistBaseProduct,
    private val partNumber: String,
    private val listener: WishlistClickSource,
    private val context: Context) {


    suspend operator fun invoke () {
        //start the loading view
        viewModel.setLoadingState(isLoading = true)
        //create a board with the given name
        when (val addBoard = WishlistManager.addWishlistBoard(boardName)) {
            is AddToBoardResult.WishlistBoardSuccess -> {
                // The id from the success result is what ties the product to the board just
                // created.
                val boardId = addBoard.boardId
                viewModel.addProductToWishlist(
                    product = product,
                    partNumber = partNumber,
                    boardId = boardId,
                    boardName = boardName,
                    listener = listener,
                    context = context
                )

                // Tracking is skipped without notice when the product details or their data layer
                // are null, but by this point the product has already been added.
                val details = viewModel.getProductDetails2() ?: return
                val page = details.dataLayer ?: return

                // Page name and page type are read from the data layer and fall back to empty
                // strings when their keys are missing. The remote config mapping builds the event
                // payload from the page category name.
                TealiumTracker.tealiumTrackEvent(
                    page["{PAGE_NAME}"] ?: "",
                    null,
                    RemoteConfig.delegate.map(
                        "TealiumProductDetailsCreateBoardDataLayer",
                        persistentMapOf("{PAGE_CATEGORY_NAME}" to (page["{PAGE_CATEGORY_NAME}"] ?: "")),
                        emptyMap(),
                        String::class.java,
                        Any::class.java
                    ),
                    pageType = page["{PAGE_TYPE}"] ?: ""
                )

            }

            is AddToBoardResult.WishlistBoardFailure -> {
                //stop the loading view
                viewModel.setLoadingState(isLoading = false)
                // The error text comes from settings under this key.
                toast(message = NNSettingsString("WishlistCreateBoardErrorMessage"))
            }
        }
    }


}
