package com.norralix.android.basket

import android.content.Context
import app.settings.NorralixPlusTier
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import views.composable.PersoGiftingType

sealed interface BasketAction {

    data class TogglePromosExpanded(val expanded: Boolean) : BasketAction

    /**
     * Carries the requested quantity with the product, and nothing here limits its range. The
     * `view` is only passed through to whatever needs it, such as tracking or result display.
     */
    data class QuantityChanged(val basketProduct: BasketProduct, val quantity: Int, val view: Any? = null) : BasketAction

    data class MoveToWishlist(val basketProduct: BasketProduct, val context: Context? = null) : BasketAction

    data class BasketItemClicked(val basketProduct: BasketProduct) : BasketAction

    data class DeleteItem(val basketProduct: BasketProduct) : BasketAction

    /**
     * Has no payload, so it does not name the item to restore.
     */
    data object UndoDelete : BasketAction


    data object GoToCheckout : BasketAction

    data class AddPromo(val promo: String, val view: Any? = null) : BasketAction

    data object GoToSalesTaxFAQ : BasketAction

    /**
     * The sales tax alert was closed (its button, cancel or dismiss); nothing else changes.
     */
    data object DismissAlert : BasketAction

    /**
     * The code is nullable, so a removal may arrive without naming a promo.
     */
    data class RemovePromo(val promoCode: String?) : BasketAction

    data class RemoveOutOfStockItems(val products: List<BasketProduct>, val view: Any? = null) : BasketAction

    data class RemovePersoGifting(val messageType: PersoGiftingType, val basketProduct: BasketProduct) : BasketAction

    data class NorralixPlusAddToBagCallback(val norralixPlusTier: NorralixPlusTier) : BasketAction

    data class PersonalisationApplied(val appliedPersonalisation: AppliedPersonalisation?, val persoGiftingType: PersoGiftingType, val basketProduct: BasketProduct) : BasketAction

}
