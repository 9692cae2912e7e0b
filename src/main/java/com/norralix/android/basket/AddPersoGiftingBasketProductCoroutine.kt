/*
 * Adds a product to the basket, with optional personalisation or gift receipt text, and then
 * reloads the basket from the server. Each field sent to addToBasket comes from the applied
 * personalisation first and falls back to the product's stored values. The result goes to the
 * local apply function. A failure reports its message through onFailure. A success fetches the
 * remote basket, hands it to applyBasketResponse and clears the loading flag.
 */
package com.norralix.android.basket

import androidx.lifecycle.viewModelScope
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import kotlinx.coroutines.launch
import settings.NNSettingsString
import views.composable.PersoGiftingType

internal suspend fun addPersoGiftingBasketProductCoroutine(
    basketViewModel: BasketViewModel,
    basketProduct: BasketProduct,
    shoppingBagPersonalisation: AppliedPersonalisation?,
    giftingReceiptPersonalisation: AppliedPersonalisation?,
    onFailure: (String) -> Unit,
    selectionType: PersoGiftingType? = null
) {
    suspend fun apply(result: AddToBasketResult) = when (result) {
        is AddToBasketResult.Failure -> {
            // Retry once without the personalisation / gifting selection
            if (selectionType != null) {
                basketViewModel.setLoading(true)
                // The retry runs in its own coroutine on viewModelScope, so this call does not
                // wait for it, and onFailure below still fires for the first attempt. Because the
                // retry passes selectionType as null, a second failure reports through onFailure
                // without launching another attempt.
                basketViewModel.viewModelScope.launch {
                    addPersoGiftingBasketProductCoroutine(
                        basketViewModel = basketViewModel,
                        basketProduct = basketProduct,
                        shoppingBagPersonalisation = null,
                        giftingReceiptPersonalisation = null,
                        onFailure = onFailure,
                        selectionType = null,
                    )
                }
            }

            onFailure(result.message.orEmpty())
        }

        is AddToBasketResult.Success -> {
            // The basket is loaded again from the server, and it is that response, not the add
            // result, that gets applied to the view model.
            val remoteBasket = basketViewModel.basketUseCase.getRemoteBasket()
            when (remoteBasket) {
                is BasketLoadResult.BasketLoadFailure -> onFailure(
                    remoteBasket.error?.message ?: NNSettingsString("BasketGenericGetBasketErrorText")
                )
                is BasketLoadResult.BasketLoadSuccess -> {
                    basketViewModel.applyBasketResponse(
                        remoteBasket.basket?.response,
                        remoteBasket.appliedPromos
                    )
                    basketViewModel.setLoading(false)
                }
            }
        }
    }

    val useCase = basketViewModel.basketUseCase

    // The gift message uses the gifting receipt text only when selectionType is GIFTING and that
    // text is non-null. For any other selection, or none, it uses the product's own giftMessage.
    apply(
        // Passed in the order of BasketRepositoryImpl.addToBasket: sku, text, colour, font, gift
        // message, quantity; a missing value goes as an empty string, which is left out.
        result = useCase.addToBasket(
            basketProduct.sku.orEmpty(),
            (shoppingBagPersonalisation?.appliedText ?: basketProduct.basketPersonalisation?.message).orEmpty(),
            (shoppingBagPersonalisation?.appliedColour?.fullColour ?: basketProduct.basketPersonalisation?.colour).orEmpty(),
            (shoppingBagPersonalisation?.appliedFont ?: basketProduct.basketPersonalisation?.font).orEmpty(),
            (if (selectionType == PersoGiftingType.GIFTING) giftingReceiptPersonalisation?.appliedText ?: basketProduct.giftMessage else basketProduct.giftMessage).orEmpty(),
            basketProduct.quantity,
        ),
    )
}
