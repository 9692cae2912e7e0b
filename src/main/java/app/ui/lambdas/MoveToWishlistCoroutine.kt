package app.ui.lambdas

import androidx.lifecycle.viewModelScope
import app.callbacks.ProfileLambda
import app.foundation.ViewModelCallback
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistBaseProduct
import settings.NNSettings
import kotlinx.coroutines.launch

/**
 * The basket item is deleted only after the wishlist add succeeds, so a failed add leaves the
 * basket as it was.
 */
suspend fun moveToWishlistCoroutine(viewModel: BasketViewModel, product: BasketProduct) {
    val partNumber = product.partNumber
    val productsService = WishlistManager.instance
    val imageUrl = product.getImageUrl("120", "120")
    val result = productsService.addProduct(WishlistBaseProduct(partNumber), WishlistManager.WishlistSource.BASKET, imageUrl)
    if (result is WishlistManager.AddProductResult.Success) {
        viewModel.deleteItem(product, ViewModelCallback(viewModel, 9), ProfileLambda(viewModel, 4))
    } else if (result is WishlistManager.AddProductResult.Error) {
        val string = NNSettings.NNSettingsString("WishListAddErrorMessage")
        // Cancels any snackbar job still running so only the latest error message is shown.
        viewModel.showSnackbar?.cancel()
        viewModel.showSnackbar = viewModel.viewModelScope.launch(block = ShowSnackbarMessageCoroutine(viewModel, string, false, null))
    } else {
        // Reached only if addProduct returns a result other than Success or Error.
        throw NoWhenBranchMatchedException()
    }
}
