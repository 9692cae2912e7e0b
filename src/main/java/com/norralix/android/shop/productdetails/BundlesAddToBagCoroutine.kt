/*
 * Adds a bundle product by its code and drives bundleAddToBagStatus from the result. On success it
 * launches bundlesAddedPersist, and known out-of-stock codes launch bundlesOutOfStock. Any other
 * failure resets the status to READY and sends the server message.
 */
package com.norralix.android.shop.productdetails

import androidx.lifecycle.viewModelScope
import app.mapping.RemoteConfig
import app.productdetails.BundleAddToBagStatus
import com.norralix.android.basket.AddToBasketResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ProductDetailsViewModel.handleBundlesAddToBag(productCode: String) {
    when (val result = basketUseCase.addToBasket(productCode)) {
        is AddToBasketResult.Success -> {
            // This is launched so the timed reset to READY does not hold up the caller.
            viewModelScope.launch {
                bundlesAddedPersist()
            }
        }
        is AddToBasketResult.Failure -> {
            // Known error codes flip to OOS for a while; any other failure resets the status and surfaces the message.
            val outOfStockCodes = RemoteConfig.list("PdpBundlesAddToBagErrorCodes", emptyList<String>())
            if (result.key in outOfStockCodes) {
                viewModelScope.launch { bundlesOutOfStock() }
            } else {
                _state.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.READY) }
                // The message is passed on as is, with no blank fallback.
                actionChannel.trySend(ProductDetailsEvent.OnAddToBasketFailure(result.message))
            }
        }
    }
}
