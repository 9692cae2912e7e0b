package shop.productdetails.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.productdetails.ProductDetailsUiState
import app.productdetails.WishlistClickSource
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.wishlist.model.WishlistBaseProduct
import settings.compose.rememberSettingString

/**
 * The soft shadow drawn at the bottom of the scroll area, just above the primary CTA.
 */
@Composable
fun PrimaryCtaShadow() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.1f))))
    )
}

/**
 * Shown over the bottom of the screen when adding to the bag failed; while the product is not in
 * the wishlist, it offers to add it there instead.
 */
@Composable
fun AddToBasketFailedMessage(
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent) -> Unit,
    context: Context
) {
    AddToBagErrorDialog(
        text = rememberSettingString("PDPOutOfStockDialogMessage").orEmpty(),
        showWishlistButton = !productDetailsUIState.isInWishlist
    ) {
        productDetailsUIState.productDetails?.let {
            callback(
                ProductDetailsEvent.UiEvent.WishlistClicked(
                    product = WishlistBaseProduct(it.partNumber, productDetailsUIState.selectedVariant?.sku),
                    imageUrl = productDetailsUIState.previewImageUrl,
                    clickSource = WishlistClickSource.ADD_TO_WISHLIST_BUTTON,
                    context = context
                )
            )
        }
    }
}
