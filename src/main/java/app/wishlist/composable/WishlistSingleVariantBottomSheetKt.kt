@file:JvmName("WishlistSingleVariantBottomSheetKt")

package app.wishlist.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util2.orZero
import com.norralix.android.wishlist.SheetType
import com.norralix.android.wishlist.VariantAttribute.Colour
import com.norralix.android.wishlist.VariantAttribute.Size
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
    // Only single-variant sheets render items. Any other sheet type renders nothing.
    if (sheetType !is SheetType.SingleVariantType) return
    product.variants.forEachIndexed { _, variants ->
        val (swatch, colorName) = remember {
            when (sheetType.singleVariantType) {
                Colour -> {
                    val swatch = variants.colourInfo?.swatch.toString()
                    val colourName = variants.colourInfo?.name ?: ""
                    swatch to colourName
                }
                Size -> {
                    // Size variants have no swatch. The size label takes the name slot.
                    val swatch = ""
                    val colourName = variants.size ?: ""
                    swatch to colourName
                }
            }
        }

        // A null quantity counts as zero, so it is shown as sold out.
        val isSoldOut = remember { (variants.availableQuantity.orZero()) == 0 }
        val availableQuantity = variants.availableQuantity.orZero()
        // With no variant selected yet, the product's own sku marks which item is selected.
        val sku = wishlistUIState.selectedVariant?.sku
            ?: product.sku
        val isSelected = (variants.sku) == sku

        BottomSheetItem(
            state = ProductDetailsState.Wishlist(
                showNotifiedIcon = (wishlistUIState.notifiedSkus.contains(variants.sku) && isSoldOut)
            ),
            colorName = colorName,
            itemSelected = isSelected,
            itemSoldOut = isSoldOut,
            availableQuantity = availableQuantity,
            colourSwatch = swatch,
            onVariantTypeClicked = { uiEventCallback(WishlistEvent.VariantSelected(variants)) },
        )
    }
}
