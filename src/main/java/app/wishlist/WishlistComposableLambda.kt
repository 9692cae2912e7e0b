/*
 * Implements a four-argument function whose branch selects one of two composable bodies, casting
 * four captured values to the types that body expects and reading the second argument as an index.
 * Branch 0 renders a wishlist bottom-sheet page, either the variant list or a stock-notification
 * sheet with remembered callbacks. Any other branch renders one product list card. It must run
 * inside composition because it calls remember.
 */
package app.wishlist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard
import com.norralix.android.wishlist.WishlistActivity
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistUIProduct
import com.norralix.android.wishlist.WishlistUIState
import app.productlist.ProductListUiState
import app.composables.StockNotificationPermissionBottomSheet
import basket.composable.DialogRunnable
import shop.productdetails.composable.MultiActionLambda
import toolbar.ActionLambda
import productlist.ui.ProductListCard

/**
 * Branch and captures are fixed at construction; pairing a branch with the wrong captures throws
 * ClassCastException on invoke.
 */
class WishlistComposableLambda(
    private val branch: Int,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Only p2 is read; p1, p3 and p4 are ignored, and the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (branch) {
            0 -> {
        val wishlistUIProduct = captured1 as WishlistUIProduct
        val wishlistUIState = captured2 as WishlistUIState
        val wishlistActivity = captured3 as WishlistActivity
        val function0Navigator = captured4 as Function0<Unit>
        val index = p2 as Int

        // The index selects an enum entry by ordinal, so 0 gives the first declared entry; an
        // index past the last entry throws.
        val pagerType = WishlistPagerType.entries[index]
        when (pagerType) {
            WishlistPagerType.VARIANT_LIST -> {
                wishlistActivity.VariantListSheetContent(
                    wishlistUIProduct,
                    wishlistUIState,
                    function0Navigator
                )
            }
            WishlistPagerType.STOCK_NOTIFICATION -> {
                val bottomSheetProductCard = BottomSheetProductCard(wishlistUIProduct.product, wishlistUIState.selectedColour, wishlistUIState.selectedVariant)
                StockNotificationPermissionBottomSheet(
                    bottomSheetProductCard,
                    remember(wishlistActivity, function0Navigator) {
                        ActionLambda(1, wishlistActivity, function0Navigator)
                    },
                    remember(wishlistActivity, wishlistUIProduct) {
                        DialogRunnable(24, wishlistActivity, wishlistUIProduct)
                    },
                    remember(wishlistActivity) {
                        MultiActionLambda(
                            wishlistActivity, 6
                        )
                    },
                    true
                )
            }
        }
        }
            else -> {
        val productListUiState = captured1 as ProductListUiState
        val productTypeFilter = captured2 as String
        val trackProductSelectionAction = captured3 as (ProductListResponseProduct) -> Unit
        val stableAddToWishlist = captured4 as MutableState<Boolean>
        val position = p2 as Int

        // A position past the end of the product list renders nothing and returns early instead of
        // throwing.
        val product = productListUiState.products.getOrNull(position) ?: return Unit
        // Recomputed only when the wishlist or the product list changes
        val isProductInWishList = remember(productListUiState.wishlist, productListUiState.products) {
            WishlistManager.isInWishlist(product.partNumber)
        }
        val showQuickAdd = remember(stableAddToWishlist.value) {
            // Quick add shows only on the first card until the shared flag is set; for example,
            // position 0 with the flag false shows it.
            position == 0 && !stableAddToWishlist.value
        }
        // Unkeyed remember keeps one lambda across recompositions; setting the flag recomputes
        // showQuickAdd to false.
        val onAddToWishlist = remember { { stableAddToWishlist.value = true } }

        productlist.ui.ProductListCard(
            product = product,
            promoSold = productListUiState.promoMessage,
            index = position,
            showQuickAdd = showQuickAdd,
            isInWishlist = isProductInWishList,
            productType = productTypeFilter,
            onAddToWishlist = onAddToWishlist,
            trackProductSelectionAction = trackProductSelectionAction
        )
            }
        }
        return Unit
    }

}
