/*
 * Lays out the product details selectors from a ProductDetailsUiState. It works out from the
 * loaded variants which sections apply, then shows the colour selector, size selector, size guide
 * and quantity selector, each inside its own AnimatedVisibilityVerticalFade. Nothing is stored
 * here: each recomposition recomputes everything from the state and forwards user actions
 * unchanged through the callbacks.
 */
@file:JvmName("ProductDetailsSelectorsKt")

package app.selectors

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.productdetails.ProductDetailsUiState
import app.util2.orFalse
import app.util2.orZero
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsSection
import settings.compose.rememberSettingInt
import shop.productdetails.composable.SizeGuideInfo
import views.composable.AnimatedVisibilityVerticalFade

@Composable
fun ProductDetailsSelectors(
    productDetailsUIState: ProductDetailsUiState,
    sizeSelectorTopYCoordCallback: (Float) -> Unit,
    callback: (ProductDetailsEvent) -> Unit,
    bottomSheetCallback: (ProductDetailsSection) -> Unit) {

    val variantsResponse = productDetailsUIState.variantsResponse
    val hasColours = variantsResponse?.hasColours.orFalse() //if we have a colour section to display

    // hasSizes scans the variants of every colour, so it can be true even when the selected
    // colour's own variant list, used below, is empty.
    val hasSizes = variantsResponse?.allVariants?.any { variantResponse ->
        !variantResponse.label.isNullOrBlank()
    }.orFalse() //if any variant has a label, assume we have a size selector

    //show the quantity selector unless there are both colours and sizes, as long as variants have been loaded
    val showQuantitySelector = (!hasColours || !hasSizes) && variantsResponse != null

    val selectedVariant = productDetailsUIState.selectedVariant
    val stockCount = selectedVariant?.stockCount
    // The setting value becomes the upper bound for the plus button in QuantitySelectorCounter and
    // is passed down from here.
    val maxQuantity = rememberSettingInt("PDPSelectorQuantityMaxValue")


    AnimatedVisibilityVerticalFade(visible = hasColours, {
        ProductDetailsColourSelector(
            colourList = variantsResponse?.colours ?: emptyList(),
            selectedColour = productDetailsUIState.selectedColour,
            selectedVariant = selectedVariant,
            divisionName = productDetailsUIState.productDetails?.divisionName,
            callback = callback,
            bottomSheetCallback = bottomSheetCallback
        )
    })

    AnimatedVisibilityVerticalFade(visible = hasSizes, {
        ProductDetailsSizeSelector(
            sizes = productDetailsUIState.selectedColour?.variants ?: listOf(),
            selectedSize = selectedVariant,
            shouldShowWarning = productDetailsUIState.hasSizeError,
            sizeSelectorTopYCoordCallback = sizeSelectorTopYCoordCallback,
            callback = callback,
            bottomSheetCallback = bottomSheetCallback,
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp)
        )
    })

    // The guide appears only when there are sizes and the selected colour has two or more
    // variants; a single variant, or no selected colour (its size counts as zero), hides it.
    AnimatedVisibilityVerticalFade(visible = hasSizes && (productDetailsUIState.selectedColour?.variants?.size.orZero() > 1), {
        SizeGuideInfo(productDetailsUIState.productDetails?.sizeGuide, bottomSheetCallback)
    })

    AnimatedVisibilityVerticalFade(visible = showQuantitySelector, {
        ProductDetailsQuantitySelector(
            quantity = productDetailsUIState.selectedQuantity,
            callback = callback,
            maxQuantity = maxQuantity,
            stockCount = stockCount,
        )
    })
}
