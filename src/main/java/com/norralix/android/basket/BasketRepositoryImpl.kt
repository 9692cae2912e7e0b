/*
 * Implements BasketApi by sending SFRequest calls, each chosen by an API key and filled in through
 * "{...}" placeholder replacements, and waiting for each one with sync() inside suspend functions.
 * Changing promo codes, quantities or items re-fetches the whole basket through getRemoteBasket
 * when the call succeeds, so callers always get a fresh basket or a failure. getRemoteBasket also
 * stores the item count under "bagCount" and adds the applied promo codes to its result. All three
 * addToBasket overloads end in sendAddToBasket with a JSON body passed as "{PAYLOAD}", and some
 * requests are timed with Firebase Performance traces.
 */
package com.norralix.android.basket

import app.ui.lambdas.BasketApi
import app.ui.lambdas.BasketService2
import com.google.firebase.perf.FirebasePerformance
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.basket.model.AddToBasketError
import com.norralix.android.basket.model.AddToBasketModel
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.basket.model.BasketPromoCodes
import com.norralix.android.basket.model.RemoteBasket
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import app.core.AppPreferences
import app.graph.SuperGraphException
import app.network2.HttpErrorException
import app.session.AppUtils
import settings.NNSettingsString
import storage.JsonMapper
import app.util2.orZero

class BasketRepositoryImpl : BasketApi {

    /**
     * Serialises an AddToBasketModel to JSON. Options that are null, empty or "-" are left out,
     * and a map with no entries is sent as null. For example, text "ABC", font "-", colour null
     * and no gift message give a personalisation map holding only the text key, and
     * itemGiftPackaging is null.
     */
    private fun buildPayload(
        sku: String,
        text: String?,
        colour: String?,
        quantity: Int,
        font: String?,
        giftMessage: String?
    ): String {
        val personalisationMap: MutableMap<String, String> = mutableMapOf()
        val giftMessageMap: MutableMap<String, String> = mutableMapOf()

        // "-" stands for an option that was not chosen
        if (!text.isNullOrEmpty() && text != "-") {
            personalisationMap[NNSettingsString("V9AddToBasketPersonalisationTextKey")] = text
        }
        if (!font.isNullOrEmpty() && font != "-") {
            personalisationMap[NNSettingsString("V9AddToBasketPersonalisationFontKey")] = font
        }
        if (!colour.isNullOrEmpty() && colour != "-") {
            personalisationMap[NNSettingsString("V9AddToBasketPersonalisationColourKey")] = colour
        }
        // Unlike the personalisation options, a gift message of "-" is not filtered out and is
        // sent as given.
        if (!giftMessage.isNullOrEmpty()) {
            giftMessageMap[NNSettingsString("V9AddToBasketGiftMessageTextKey")] = giftMessage
        }

        val model = AddToBasketModel(
            itemPartNumber = sku,
            quantity = quantity,
            itemPersonalisation = personalisationMap.takeIf { it.isNotEmpty() },
            itemGiftPackaging = giftMessageMap.takeIf { it.isNotEmpty() }
        )

        // If serialisation returns null, an empty string is sent as the payload.
        return JsonMapper.string(model).orEmpty()
    }

    /**
     * The request is typed Unit because the response body is not used. Only success or failure
     * matters here.
     */
    private suspend fun sendAddToBasket(replacements: Map<String, String>): AddToBasketResult {
        return when (val response = SFRequest
            .init(Unit::class.java)
            .apiKey("APIBasketAdd")
            .replacements(replacements)
            .sync()) {

            is SyncResponse.Success -> {
                // After a successful add, BasketService2.getRemoteBasketCount() is called before
                // Success is returned.
                BasketService2.getRemoteBasketCount()
                AddToBasketResult.Success
            }

            is SyncResponse.Failure -> {
                // Backend errors carry their own key; an HTTP error body may carry one too
                (response.exception as? SuperGraphException)?.let {
                    // Failures are mapped in order. A SuperGraphException gives its own message
                    // and key. Otherwise an HttpErrorException body is parsed as AddToBasketError,
                    // taking the first error message and the error key. If that body does not
                    // parse, the result is a Failure with a null message and key. With no body, or
                    // any other exception, the exception's message is used with no key.
                    return@let AddToBasketResult.Failure(it.message, it.key)
                } ?: (response.exception as? HttpErrorException)?.responseBody?.let { body ->
                    val errors = JsonMapper.`object`(
                        data = body,
                        type = AddToBasketError::class.java
                    )?.errorMessageWrapper?.errors
                    AddToBasketResult.Failure(
                        message = errors?.message?.firstOrNull()?.message,
                        key = errors?.key
                    )
                } ?: AddToBasketResult.Failure(message = response.exception.message)
            }
        }
    }

    /**
     * The promo code is URL-encoded before substitution, while removePromoCode passes its code
     * unencoded. The RemoteBasket in the success response is ignored, and the basket is reloaded
     * instead.
     */
    override suspend fun addPromoCode(promoCode: String, orderId: String): BasketLoadResult {
        val placeholders: Map<String, String> = mapOf(
            "{ORDERID}" to orderId.orEmpty(),
            "{PROMO}" to AppUtils.urlEncodeString(promoCode)
        )

        return when (val response = SFRequest
            .init(RemoteBasket::class.java)
            .apiKey("APIAddPromoCode")
            .replacements(placeholders)
            .sync()) {

            is SyncResponse.Success -> getRemoteBasket()
            is SyncResponse.Failure -> BasketLoadResult.BasketLoadFailure(response.exception)
        }
    }

    /**
     * Takes non-null options and hands them to buildPayload. An empty string or "-" marks an
     * option as not chosen.
     */
    override suspend fun addToBasket(
        sku: String,
        text: String,
        colour: String,
        font: String,
        giftMessage: String,
        quantity: Int
    ): AddToBasketResult {
        val body = buildPayload(
            sku = sku.orEmpty(),
            text = text,
            colour = colour,
            quantity = quantity,
            font = font,
            giftMessage = giftMessage
        )
        return sendAddToBasket(mapOf("{PAYLOAD}" to body))
    }

    override suspend fun changeBasketItemQuantity(
        orderId: String,
        productId: String,
        orderItemId: String?,
        quantity: Int
    ): BasketLoadResult {
        // A null orderItemId becomes an empty string in the placeholder.
        val placeholders = hashMapOf(
            "{ORDERID}" to orderId.orEmpty(),
            "{PRODUCTID}" to productId.orEmpty(),
            "{ORDERITEMID}" to orderItemId.orEmpty(),
            "{QUANTITY}" to quantity.toString()
        )
        // The trace times only the quantity request, not the basket reload that follows.
        val trace = FirebasePerformance.getInstance().newTrace("UpdateQuantity")
        trace.start()
        val response = SFRequest
            .init(RemoteBasket::class.java)
            .apiKey("APIBasketChangeQuantity")
            .replacements(placeholders)
            .sync()
        trace.stop()
        return when (response) {
            is SyncResponse.Success -> {
                // getRemoteBasket already stores "bagCount" on success, so this writes the same
                // count again, with null becoming 0. On a failed reload the stored count stays as
                // it was.
                val result = getRemoteBasket()
                (result as? BasketLoadResult.BasketLoadSuccess)?.let {
                    val count = it.basket?.response?.itemCount
                    AppPreferences.putInt("bagCount", count.orZero())
                }
                result
            }
            is SyncResponse.Failure -> BasketLoadResult.BasketLoadFailure(response.exception)
        }
    }

    /**
     * Loading needs a Success response with a non-null body and a true success flag. Any other
     * Success gives BasketLoadFailure(null), with no exception attached.
     */
    override suspend fun getRemoteBasket(): BasketLoadResult {
        val trace = FirebasePerformance.getInstance().newTrace("GetBasket")
        trace.start()

        val remoteResponse = SFRequest
            .init(RemoteBasket::class.java)
            .apiKey("APIGetRemoteBagForLocalBasket")
            .sync()

        trace.stop()

        // The trace has already been stopped here, before the attribute is put.
        return when (remoteResponse) {
            is SyncResponse.Success -> {
                val basket = remoteResponse.response
                val basketData = basket.response

                if (basketData == null || !basket.success) {
                    BasketLoadResult.BasketLoadFailure(null)
                } else {
                    trace.putAttribute("NumberOfProducts", basketData.items.size.toString())
                    // The stored count comes from itemCount, not from the size of the items list.
                    // A null itemCount is stored as 0.
                    AppPreferences.putInt("bagCount", basketData.itemCount.orZero())

                    // If this promo request fails, the basket load still succeeds, and
                    // appliedPromos is null.
                    val codesResponse = SFRequest
                        .init(BasketPromoCodes::class.java)
                        .apiKey("APIAppliedPromotions")
                        .sync()

                    BasketLoadResult.BasketLoadSuccess(
                        basket = basket,
                        appliedPromos = (codesResponse as? SyncResponse.Success)?.response
                    )
                }
            }
            is SyncResponse.Failure -> BasketLoadResult.BasketLoadFailure(remoteResponse.exception)
        }
    }

    /**
     * The product's sku fills "{PRODUCTID}" and its orderItemId fills "{ORDERITEMID}". A null
     * value becomes an empty string.
     */
    override suspend fun removeFromBasket(
        product: BasketProduct,
        orderId: String
    ): BasketLoadResult {
        val placeholders = mapOf(
            "{ORDERID}" to orderId,
            "{PRODUCTID}" to product?.sku.orEmpty(),
            "{ORDERITEMID}" to product?.orderItemId.orEmpty()
        )
        val trace = FirebasePerformance.getInstance().newTrace("RemoveFromBasket")
        trace.start()
        val response = SFRequest
            .init(RemoteBasket::class.java)
            .apiKey("APIRemoveBasketProduct")
            .replacements(placeholders)
            .sync()
        trace.stop()
        return when (response) {
            is SyncResponse.Success -> getRemoteBasket()
            is SyncResponse.Failure -> BasketLoadResult.BasketLoadFailure(response.exception)
        }
    }

    /**
     * On success the basket is reloaded, the same as after adding a promo code.
     */
    override suspend fun removePromoCode(codeToRemove: String, orderId: String): BasketLoadResult {
        val placeholders = mapOf(
            "{ORDERID}" to orderId.orEmpty(),
            "{PROMO}" to codeToRemove.orEmpty()
        )
        return when (val response = SFRequest
            .init(RemoteBasket::class.java)
            .apiKey("APIRemovePromoCode")
            .replacements(placeholders)
            .sync()) {
            is SyncResponse.Success -> getRemoteBasket()
            is SyncResponse.Failure -> BasketLoadResult.BasketLoadFailure(response.exception)
        }
    }

    /**
     * Sends the request and discards the response, so failures are not reported to the caller.
     */
    override suspend fun updateMembershipDetails() {
        SFRequest.init(Unit::class.java).apiKey("MembershipDetail").sync()
    }

    /**
     * Builds the model directly with no personalisation or gift packaging and skips the filtering
     * in buildPayload.
     */
    override suspend fun addToBasket(sku: String, quantity: Int): AddToBasketResult {
        val model = AddToBasketModel(
            itemPartNumber = sku,
            quantity = quantity,
            itemPersonalisation = null,
            itemGiftPackaging = null
        )
        return sendAddToBasket(mapOf("{PAYLOAD}" to JsonMapper.string(model).orEmpty()))
    }

    /**
     * Reads the options from productDetails' applied personalisation. Any null along that chain
     * gives a null option, which buildPayload leaves out. The colour sent is the fullColour value,
     * and a null variant sku becomes an empty string.
     */
    override suspend fun addToBasket(
        productDetails: ProductDetails,
        variant: Variant,
        quantity: Int
    ): AddToBasketResult {
        val body = buildPayload(
            sku = variant.sku.orEmpty(),
            text = productDetails.personalisation?.appliedPersonalisation?.appliedText,
            colour = productDetails.personalisation?.appliedPersonalisation?.appliedColour?.fullColour,
            quantity = quantity,
            font = productDetails.personalisation?.appliedPersonalisation?.appliedFont,
            giftMessage = productDetails.giftMessage
        )
        return sendAddToBasket(mapOf("{PAYLOAD}" to body))
    }
}
