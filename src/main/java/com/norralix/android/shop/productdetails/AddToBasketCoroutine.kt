/*
 * Runs the primary button's add-to-basket step on ProductDetailsViewModel. It asks basketUseCase
 * to add the chosen variant and quantity, then branches on the result. On success it sends a
 * success event, launches the timed added state and tracks the add with Tealium. On failure,
 * remote-config key lists choose between a personalisation flag, a timed out-of-stock state or a
 * failure event with a message.
 */
package com.norralix.android.shop.productdetails

import androidx.lifecycle.viewModelScope
import app.mapping.RemoteConfig
import settings.NNSettings
import com.norralix.android.basket.AddToBasketResult
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.tracking.trackers.TealiumTracker
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Attempts to add to basket, and sets corresponding [app.productdetails.PrimaryCtaState] depending on the result.
// Also tracks add to basket success via Tealium.
internal suspend fun ProductDetailsViewModel.handlePrimaryCtaAddToBasket(
    productDetails: ProductDetails,
    selectedVariant: Variant,
) {
    // The quantity is read once, so the basket call, the success event and tracking all see the
    // same number.
    val addedQuantity = selectedQuantity
    when (val result = basketUseCase.addToBasket(productDetails, selectedVariant, addedQuantity)) {
        is AddToBasketResult.Success -> {
            actionChannel.trySend(ProductDetailsEvent.OnAddToBasketSuccess(addedQuantity))
            // This is launched rather than awaited because addedToBasketPersist waits (4000 ms by
            // default) before clearing personalisation, and tracking should not wait for that.
            viewModelScope.launch {
                addedToBasketPersist()
            }
            TealiumTracker.trackTealiumAddToBag(
                product = productDetails,
                colour = getSelectedColour(),
                variant = selectedVariant,
                quantity = addedQuantity,
                ratingsAboveMinimum = ratingsAboveMinimum,
                ratingsInteracted = ratingsInteracted,
                promoMessage = _state.value.promoMessage?.messageText,
            )
        }
        is AddToBasketResult.Failure -> {
            val personalisationAddedErrorKeys =
                RemoteConfig.list<String>(
                    "PDPPersonalisationGiftMessageAddedErrorKeys",
                    emptyList(),
                )
            // This is a substring match: any configured entry contained in the key counts. A null
            // key never matches, and an empty list matches nothing.
            if (personalisationAddedErrorKeys.any { result.key?.contains(it) == true }) {
                // Personalisation error: flag it in the state and reset the button without a message
                _state.update { it.copy(personalisationErrorShown = true) }
                setPrimaryCtaState(null)
            } else {
                val addToBasketErrorCodes = RemoteConfig.list<String>("PdpAddToBagErrorCodes", emptyList())
                // Unlike the personalisation check, this needs an exact key match.
                if (result.key in addToBasketErrorCodes) {
                    viewModelScope.launch { outOfStockMessage() }
                } else {
                    // A null or blank server message falls back to the configured alert text.
                    val message = result.message.takeIf { !it.isNullOrBlank() }
                        ?: NNSettings.NNSettingsString("AddToMobileBasketErrorAlertMessage")
                    actionChannel.trySend(ProductDetailsEvent.OnAddToBasketFailure(message))
                    setPrimaryCtaState(null)
                }
            }
        }
    }
}
