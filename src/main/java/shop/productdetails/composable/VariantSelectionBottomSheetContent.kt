/*
 * Builds the body of the variant picker sheet as a column of items: either the sizes of the
 * selected colour or every colour of the product, followed by a 24dp spacer. Each item gets a page
 * value built from two facts: whether the product is a notification product, and whether stock
 * notifications cover that item. A tap first sends the selection event through callback and then
 * calls dismissCallback to close the sheet.
 */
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
import app.productdetails.ProductDetailsUiState
import app.productdetails.VariantSelectionType
import app.util2.orFalse
import app.ui.TestTagModifier
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.model.Colour
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingUrl

@Composable
fun VariantSelectionBottomSheetContent(productDetailsUIState: ProductDetailsUiState, variantSelectionType: VariantSelectionType, callback: (ProductDetailsEvent.UiEvent) -> Unit, dismissCallback: () -> Unit) {
    val productDetails = productDetailsUIState.productDetails
    val isNotificationProduct = productDetails?.isLantaTecProduct.orFalse()
    Column(Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (variantSelectionType) {
            // With no selected colour, or a colour without variants, the size list is empty.
            VariantSelectionType.SIZE -> productDetailsUIState.selectedColour?.variants?.forEach { variant ->
                val page = ProductDetailsState.ProductDetailsPage(isNotificationProduct, variant.sku in productDetailsUIState.stockNotificationSkus)
                // A null label shows as empty text, and a size is marked out of stock whenever
                // inStock is false.
                val label = variant.label  ?: ""
                val selected = productDetailsUIState.selectedVariant == variant
                val stockCount = variant.stockCount
                val showStockView = !variant.inStock
                BottomSheetItem(page, label, isSelected = selected, isOutOfStock = showStockView, count = stockCount) {
                    callback(ProductDetailsEvent.UiEvent.SizeSelected(variant)); dismissCallback()
                }
            }
            VariantSelectionType.COLOUR -> productDetailsUIState.variantsResponse?.colours?.forEach { colour: Colour ->
                val page = ProductDetailsState.ProductDetailsPage(isNotificationProduct, productDetailsUIState.variantsResponse!!.coloursOnlyVariant && productDetailsUIState.stockNotificationSkus.containsAll(colour.variants.map { it.sku }))
                val label = colour.label
                val selected = productDetailsUIState.selectedColour == colour
                // Remembered with the colour as key, so the count follows the colour shown in
                // this item.
                val stockCount = remember(colour) { colour.variantStockCount }
                // A null inStock is treated as false, so that colour shows as out of stock.
                val showStockView = !colour.inStock.orFalse()
                // The swatch URL comes from the "ProductDetailsSwatchURL" setting with {IMAGEID}
                // replaced by the colour's swatch code; a null result is passed on as an empty
                // string.
                val url = rememberSettingUrl(key = "ProductDetailsSwatchURL", settingsNamespace = persistentMapOf("{IMAGEID}" to colour.image.swatchCode))
                BottomSheetItem(page, label, isSelected = selected, isOutOfStock = showStockView, count = stockCount, swatch = url.orEmpty()) {
                    callback(ProductDetailsEvent.UiEvent.ColourSelected(colour)); dismissCallback()
                }
            }
        }
        Spacer(modifier = Modifier.then(TestTagModifier.of("VariantSelectionBottomSheetContent"))
            .height(24.dp)
        )
    }
}
