/*
 * Collects wishlist states into the product list view model's UI state. emit takes the boards from
 * each emitted state but the part numbers from WishlistManager.unsortedWishlistProducts, not from
 * the emitted value.
 */
package com.norralix.android.shop.productlist

import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistProduct
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Copies the wishlist boards and the saved products' part numbers into the UI state.
class WishlistBoardsUpdater(private val viewModel: ProductListViewModel) :
    FlowCollector<WishlistManager.WishlistState> {

    override suspend fun emit(value: WishlistManager.WishlistState) {
        // update applies the copy atomically and retries if another writer changed the state
        // meanwhile, so every other field is kept.
        viewModel._uiState.update { viewState ->
            viewState.copy(
                wishlistBoards = value.addToWishlistBottomsheetBoards,
                wishlist = WishlistManager.unsortedWishlistProducts.map { product: WishlistProduct -> product.partNumber }
            )
        }
    }
}
