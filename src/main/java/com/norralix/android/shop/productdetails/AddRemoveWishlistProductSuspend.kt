/*
 * Toggles a product in the default wishlist from the product details screen. Membership is read
 * once at the start, and that value sets the direction. An absent product is added only if
 * canAddToWishlist allows it, and a present product is removed. The same value later picks the
 * error snackbar flag and decides whether tracking runs. Both outcomes clear the loading flags,
 * and only success refreshes the wishlisted set in the UI state.
 */
package com.norralix.android.shop.productdetails

import android.content.Context
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddProductResult
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct
import kotlinx.coroutines.flow.update
import app.productdetails.WishlistClickSource
import app.tracking.AnalyticsTrackingDelegate

/**
 * Suspend work for (un)wishlisting a product. Checks whether the product is already in the wishlist,
 * stops when [WishlistManager.canAddToWishlist] refuses an add, calls into [WishlistManager],
 * and updates the UI state, snackbar and tracking.
 */
internal suspend fun ProductDetailsViewModel.addRemoveWishlistProductSuspend(wishlistBaseProduct: WishlistBaseProduct,
                                                                             context: Context,
                                                                             pageName: String,
                                                                             source: WishlistClickSource) {
    val isInWishlist = WishlistManager.isInWishlist(wishlistBaseProduct)

    val result = if (!isInWishlist) {
        // A refusal returns before any loading flag is cleared, so the loading state the caller
        // set stays unchanged.
        if (!WishlistManager.canAddToWishlist(context)) return
        WishlistManager.addProduct(
            selectedProduct = wishlistBaseProduct,
            wishlistSource = WishlistSource.PDP,
            source = pageName
        )
    } else {
        // Removal yields the same AddProductResult type as an add, so one `when` handles both
        // directions.
        WishlistManager.removeProduct(wishlistBaseProduct, WishlistSource.PDP)
    }

    when (result) {
        is AddProductResult.Error -> {
            setLoadingState(false)
            updateBottomSheetState(isLoading = null)
            // The second argument is true when the failed action was an add and false when it was
            // a removal.
            updateSnackbarState(AddToBasketResult.AddedResult.AddedToWishlistError(result.error, !isInWishlist))
        }

        is AddProductResult.Success -> {
            setLoadingState(false)
            updateBottomSheetState(isLoading = null)
            // The set is rebuilt from the manager's current products rather than edited locally,
            // so it matches what the manager holds after the change.
            state.update { it.copy(wishlistedProducts = WishlistManager.getUnsortedWishlistProducts().toSet()) }
            // Removals stop here with no snackbar or tracking. Adds choose a snackbar by click
            // source.
            if (!isInWishlist) {
                when (source) {
                    WishlistClickSource.ADD_TO_WISHLIST_BUTTON -> updateSnackbarState(AddToBasketResult.WishlistResult.WishlistAdded)
                    WishlistClickSource.HEART_ICON -> updateSnackbarState(AddToBasketResult.AddedResult.AddedToWishlist)
                }
                trackAddToWishlist(wishlistBaseProduct, false)
                // Adds are tracked twice: through the view model with false for a non-board add,
                // and as an analytics event keyed by part number.
                AnalyticsTrackingDelegate.trackAddToWishlist("ProductDetailsActivity", wishlistBaseProduct.partNumber)
            }
        }
    }
}
