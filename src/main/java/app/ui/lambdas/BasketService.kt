/*
 * Passes each basket operation straight through to a BasketApi and returns its result unchanged.
 * The BasketApi defaults to the shared BasketApi.instance, and a different one can be supplied
 * through the constructor. All methods are suspend functions, so callers must run them from a
 * coroutine.
 */
package app.ui.lambdas

import com.norralix.android.basket.AddToBasketResult
import com.norralix.android.basket.BasketLoadResult
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant

/**
 * Basket Service
 *
 * This class contains methods for retrieving the user's basket, adding products to their basket, and updating their membership details
 */
class BasketService(private val basketRepository: BasketApi = BasketApi.instance) {

    suspend fun getRemoteBasket(): BasketLoadResult = basketRepository.getRemoteBasket()

    suspend fun addToBasket(product: ProductDetails, variant: Variant, quantity: Int): AddToBasketResult =
        basketRepository.addToBasket(product, variant, quantity)

    /**
     * This overload identifies the product by ID alone, and quantity defaults to 1 when the caller
     * leaves it out.
     */
    suspend fun addToBasket(productID: String, quantity: Int = 1): AddToBasketResult =
        basketRepository.addToBasket(productID, quantity)

    /**
     * This overload is for personalised items: size, colour, text and font are forwarded to the
     * repository in the same order.
     */
    suspend fun addToBasket(
        productId: String,
        size: String,
        colour: String,
        personalisedText: String,
        persoTextFont: String,
        quantity: Int
    ): AddToBasketResult =
        basketRepository.addToBasket(productId, size, colour, personalisedText, persoTextFont, quantity)

    suspend fun removeFromBasket(basketProduct: BasketProduct, basketId: String): BasketLoadResult =
        basketRepository.removeFromBasket(basketProduct, basketId)

    suspend fun addPromoCode(promoCode: String, basketId: String): BasketLoadResult =
        basketRepository.addPromoCode(promoCode, basketId)

    suspend fun removePromoCode(promoCode: String, basketId: String): BasketLoadResult =
        basketRepository.removePromoCode(promoCode, basketId)

    /**
     * The current quantity arrives as the string item_qty and the change as the integer
     * quantity_diff; both are forwarded as they are.
     */
    suspend fun changeBasketItemQuantity(basket_id: String, item_id: String, item_qty: String, quantity_diff: Int): BasketLoadResult =
        basketRepository.changeBasketItemQuantity(basket_id, item_id, item_qty, quantity_diff)

    /**
     * Unlike the other methods, this one returns Unit, so callers get no result to inspect.
     */
    suspend fun updateMembershipDetails() {
        basketRepository.updateMembershipDetails()
    }
}
