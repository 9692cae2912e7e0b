/*
 * Shows a snackbar pinned to the bottom centre of the enclosing Box whenever the UI state holds a
 * snackbar result. ProductDetailsSnackbars chooses the body by the result's type.
 * AddedToBasketContent fills that body from the current product and the user's selections.
 */
package shop.productdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.productdetails.ProductDetailsUiState
import app.ui.TestTagModifier
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.AddToBasketResult
import views.composable.PrimaryCtaLoadingFinishedSnackbarContent
import views.composable.StandardSnackbar

@Composable
fun BoxScope.ProductDetailsSnackbars(productDetailsUIState: ProductDetailsUiState, dismissible: Boolean, callback: (ProductDetailsEvent) -> Unit, actionCallback: (String) -> Unit) {
    // When snackbarState is null nothing is composed; otherwise snackbarVisible alone decides
    // whether StandardSnackbar shows.
    productDetailsUIState.snackbarState?.let { snackbarState ->
        StandardSnackbar(visible = productDetailsUIState.snackbarVisible,
            modifier = Modifier.then(TestTagModifier.of("ProductDetailsSnackbars"))
                .align(Alignment.BottomCenter),
            content = {
                when (snackbarState) {
                    is AddToBasketResult.AddedResult.AddedToBasket -> {
                        // Only an AddedToBasket result gets content; any other result leaves the
                        // snackbar body empty.
                        AddedToBasketContent(productDetailsUIState, callback)
                    }
                    else -> {
                    }
                }}
        )
    }
}

@Composable
private fun AddedToBasketContent(productDetailsUIState: ProductDetailsUiState, callback: (ProductDetailsEvent) -> Unit) {
            // Brand, name, colour and size each become null when product details or the matching
            // selection is missing; tapping view bag sends PrimaryCtaSnackbarGoToBasketClicked.
            PrimaryCtaLoadingFinishedSnackbarContent(
                brandName = productDetailsUIState.productDetails?.brand,
                productName = productDetailsUIState.productDetails?.name,
                colour = productDetailsUIState.selectedColour?.label,
                size = productDetailsUIState.selectedVariant?.label,
                quantity = productDetailsUIState.selectedQuantity,
                viewBagCallback = { callback(ProductDetailsEvent.CallbackEvent.PrimaryCtaSnackbarGoToBasketClicked) }
            )
}
