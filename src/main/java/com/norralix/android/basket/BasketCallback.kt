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

    /**
     * Sheets with long or scrolling content (HTML pages, out-of-stock lists, personalisation) are
     * capped at a fixed share of the screen; the others wrap their content.
     */
    fun hasMaxHeight(): Boolean = this is HtmlClickedCallback || this is OutOfStockCallback || this is PersoGiftingCallback
}
