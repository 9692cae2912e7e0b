/*
 * Lists a wishlist product's variants as selectable bottom-sheet rows when the product varies
 * along one dimension, colour or size. For each variant it works out a label and swatch, its stock
 * state and whether it is the selected one. These go to the shared BottomSheetItem, and a tap on a
 * row sends a SelectVariant event up through uiEventCallback.
 */
@file:JvmName("WishlistSingleVariantBottomSheetKt")

package app.wishlist.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util2.orZero
import com.norralix.android.wishlist.SheetType
import app.wishlist.EntryEnum
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import com.norralix.android.wishlist.model.WishlistProduct
import shop.productdetails.composable.BottomSheetItem
import shop.productdetails.composable.ProductDetailsState

@Composable
fun WishlistSingleVariantBottomSheetContent(
    product: WishlistProduct,
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
) {
    val sheetType = product.variantsType
    // Products of any other sheet type render nothing.
    if (sheetType !is SheetType.SingleVariantType) return
    product.variants.forEachIndexed { _, variant ->
        val (swatch, colorName) = remember(variant, sheetType.singleVariantType) {
            // Colour variants get their swatch and colour name. Size variants get an empty swatch
            // and use the size as the label. Missing values fall back to empty strings.
            when (sheetType.singleVariantType) {
                EntryEnum.COLOUR -> {
                    val swatch = variant.colourInfo?.swatch?.toString() ?: ""
                    val colourName = variant.colourInfo?.name ?: ""
                    swatch to colourName
                }
                EntryEnum.SIZE -> {
                    val swatch = ""
                    val colourName = variant.size ?: ""
                    swatch to colourName
                }
            }
        }

        // A null quantity counts as zero through orZero, so that variant shows as sold out.
        val isSoldOut = remember(variant) { (variant.availableQuantity.orZero()) == 0 }
        val availableQuantity = variant.availableQuantity.orZero()
        // A variant already chosen in the UI state wins. Before any choice is made, the product's
        // own sku decides which row is selected.
        val sku = wishlistUIState.selectedVariant?.sku
            ?: product.sku
        val isSelected = (variant.sku) == sku

        // The notified icon appears only for sold-out variants whose sku is in notifiedSkus.
        BottomSheetItem(
            bottomSheetItemType = ProductDetailsState.Wishlist(
                showNotifiedIcon = (wishlistUIState.notifiedSkus.contains(variant.sku) && isSoldOut)
            ),
            label = colorName,
            isSelected = isSelected,
            isOutOfStock = isSoldOut,
            count = availableQuantity,
            swatch = swatch,
            onClick = { uiEventCallback(WishlistEvent.SelectVariant(variant)) },
        )
    }
}
