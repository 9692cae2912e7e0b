/*
 * Moves a basket product to the wishlist. It adds the product's part number to the wishlist,
 * deletes the basket item only if that add succeeds, and reports each outcome as a snackbar. A
 * private helper keeps at most one snackbar job alive at a time.
 */
package app.ui.lambdas

import androidx.lifecycle.viewModelScope
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistBaseProduct
import settings.NNSettings
import kotlinx.coroutines.launch

suspend fun moveToWishlistCoroutine(viewModel: BasketViewModel, product: BasketProduct) {
    val partNumber = product.partNumber
    // The image size is passed as two strings, 120 by 120.
    val imageUrl = product.getImageUrl("120", "120")
    // A null part number becomes an empty string, so the add call is still made.
    val result = WishlistManager.addProduct(WishlistBaseProduct(partNumber.orEmpty()), WishlistManager.WishlistSource.BASKET, imageUrl)
    if (result is WishlistManager.AddProductResult.Success) {
        // The two callbacks choose between the success and failure messages for the deletion
        // itself, after the wishlist add has already succeeded.
        viewModel.deleteItem(product, { viewModel.showSnackbarMessage("BasketWishlistSnackbarSuccessMessage") }, { viewModel.showSnackbarMessage("BasketWishlistSnackbarFailureMessage") })
    } else if (result is WishlistManager.AddProductResult.Error) {
        viewModel.showSnackbarMessage("WishListAddErrorMessage")
    } else {
        // Reached only if the result is neither a Success nor an Error.
        throw NoWhenBranchMatchedException()
    }
}

/**
 * Shows the snackbar with the text of the setting [key]. Cancels any snackbar job still running so
 * only the latest message is shown.
 */
private fun BasketViewModel.showSnackbarMessage(key: String) {
    showSnackbar?.cancel()
    // The new job is stored so that the next call can cancel it.
    showSnackbar = viewModelScope.launch { ShowSnackbarMessageCoroutine(NNSettings.NNSettingsString(key), false) }
}
