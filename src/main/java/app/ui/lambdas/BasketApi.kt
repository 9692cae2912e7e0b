/*
 * Declares suspending basket operations: loading the remote basket, three ways to add a product,
 * changing quantity, removing, applying or removing promo codes and updating membership details;
 * the companion exposes one shared handler.
 */
package app.ui.lambdas

import com.norralix.android.basket.AddToBasketResult
import com.norralix.android.basket.BasketApiHandler
import com.norralix.android.basket.BasketResult
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant

interface BasketApi {
    suspend fun getRemoteBasket(): BasketResult
    suspend fun addToBasket(productId: String, quantity: Int) : AddToBasketResult
    /**
     * Every option is a non-null string here, so callers must supply values even when a product
     * has no personalisation.
     */
    suspend fun addToBasket(productId: String, colour: String, size: String, personalisationFont: String, personalisationText: String, quantity: Int): AddToBasketResult
    suspend fun addToBasket(productDetails: ProductDetails, variant: Variant, quantity: Int) : AddToBasketResult
    /**
     * Only this call accepts a null colour.
     */
    suspend fun changeBasketItemQuantity(addToBasketModelId: String, productId: String, colour: String?, quantity: Int) : BasketResult
    suspend fun removeFromBasket(basketProduct: BasketProduct, productId: String) : BasketResult
    suspend fun addPromoCode(promoCode: String, version: String): BasketResult
    suspend fun removePromoCode(promoCode: String, version: String): BasketResult
    /**
     * Returns nothing, so callers get no result to check.
     */
    suspend fun updateMembershipDetails()

    /**
     * Companion object to hold a singleton instance of the BasketApiHandler.
     */
    companion object {
        // Created once on first companion access and shared by all callers.
        val instance = BasketApiHandler()
    }
}
