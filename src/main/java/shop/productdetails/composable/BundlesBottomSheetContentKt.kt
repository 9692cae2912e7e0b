/*
 * Lays out the bottom-sheet list of a bundle's variants. Each variant becomes one BottomSheetItem
 * with a label, a swatch, a stock count and a selected flag, and a tap sends a
 * BundlesVariantSelected event through the callback. The selected flag comes from the UI state's
 * selected bundle variant, so the highlight follows state updates. Add-to-bag bundles show no rows
 * and only reserve blank height, and a 24dp gap always ends the column.
 */
@file:JvmName("BundlesBottomSheetContentKt")

package shop.productdetails.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductType
import app.productdetails.ProductDetailsUiState
import app.util2.orZero

@Composable
fun BundlesBottomSheetContent(
    bundleProduct: BundleProduct,
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent.UiEvent) -> Unit,

    ) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Add-to-bag bundles list no variants, only reserve the space
        if (bundleProduct.bundleProductType != BundleProductType.ADD_TO_BAG) {

            // A null variants list draws no rows and reserves no space, unlike the add-to-bag
            // branch.
            bundleProduct.variants?.forEach { variant ->
                val (swatchUrl, firstItem) = remember {
                    // Colour bundles show the swatch URL and the colour name, with blanks when
                    // these are missing. Other bundle types show no swatch and use the size as the
                    // label, so size "M" gives Pair("", "M").
                    if (bundleProduct.bundleProductType == BundleProductType.COLOUR) {
                        Pair(
                            variant.colourInfo?.swatch?.toString() ?: "",
                            variant.colourInfo?.name ?: ""
                        )
                    } else {
                        Pair("", variant.size ?: "")
                    }
                }
                val skuId = variant.skuId
                // This is read on every recomposition, so the selected row changes as soon as the
                // state's selected variant changes.
                val selectedSkuId = productDetailsUIState.selectedBundleProductVariant?.skuId
                // A null or zero quantity marks the item out of stock. This value is also
                // remembered without keys, so it keeps its first result.
                val isDisabled = remember { (variant.availableQuantity.orZero()) == 0 }
                // The item gets the raw quantity as its count, with null treated as 0.
                val isAvailable = variant.availableQuantity.orZero()

                BottomSheetItem(
                    bottomSheetItemType = ProductDetailsState.ProductDetailsBundles,
                    label = firstItem,
                    isSelected = skuId == selectedSkuId,
                    isOutOfStock = isDisabled,
                    count = isAvailable,
                    swatch = swatchUrl,
                    onClick = {
                        callback(ProductDetailsEvent.UiEvent.BundlesVariantSelected(variant))
                    }
                )
            }
        } else {
            // This fixed height keeps the sheet the same size as it would be with variant rows.
            Spacer(Modifier.height(156.dp))
        }
        Spacer(Modifier.height(24.dp))

    }

}
