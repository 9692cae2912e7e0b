package com.norralix.android.basket

import com.norralix.android.basket.model.BasketProduct
import views.composable.PersoGiftingType

sealed interface BasketCallback {
    data class PersoGiftingCallback(
        val persoGiftingType: PersoGiftingType,
        val personalisedText: String,
        val basketProduct: BasketProduct
    ): BasketCallback

    data class QuantitySelectorClickedCallback(val basketProduct: BasketProduct): BasketCallback

    /**
     * Identifies the tapped section only by a string.
     */
    data class HtmlClickedCallback(val section: String): BasketCallback

    /**
     * Carries every out-of-stock product at once, and the list may be empty.
     */
    data class OutOfStockCallback(val stockItems: List<BasketProduct>): BasketCallback

    data object GiftingClickedCallback: BasketCallback

    data object NorralixPlusClickedCallback: BasketCallback
}
