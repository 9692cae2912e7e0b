/*
 * Lists the actions the basket screen can raise, one case per action, each carrying only the data
 * needed to act on it. BasketAction2 is a sealed interface, so a when over it can be checked for
 * exhaustiveness, and adding a case makes every such exhaustive when handle it. The view values
 * are typed Any? and are passed on unchanged.
 */
package com.norralix.android.basket

import android.content.Context
import app.settings.NorralixPlusTier
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import views.composable.PersoGiftingType

sealed interface BasketAction2 {
	data class TogglePromosExpanded(val expanded: Boolean) : BasketAction2
	data class MoveToWishlist(val basketProduct: BasketProduct, val context: Context): BasketAction2
	data class DeleteItem(val basketProduct: BasketProduct): BasketAction2
	data object UndoDeleteProduct: BasketAction2
	data class QuantityChanged(val basketProduct: BasketProduct, val quantity: Int, val view: Any?): BasketAction2
	data class AddPromo(val promo: String, val view: Any?): BasketAction2
	data class RemovePromo(val promoCode: String?): BasketAction2
	data class PersonalisationApplied(val appliedPersonalisation: AppliedPersonalisation?, val persoGiftingType: PersoGiftingType, val basketProduct: BasketProduct): BasketAction2
	data class NorralixPlusAddToBasketClicked(val norralixPlusTier: NorralixPlusTier): BasketAction2
	data class RemoveOutOfStockItems(val products: List<BasketProduct>, val view: Any?): BasketAction2
}
