package app.ui.lambdas

import com.norralix.android.SFRequest
import com.norralix.android.basket.model.AddToBasketError
import com.norralix.android.basket.model.AddToBasketModel
import app.graph.SuperGraphException
import app.tracking.AnalyticsTrackingDelegate
import app.network2.HttpErrorException
import com.norralix.android.basket.model.RemoteBasket
import storage.JsonMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.core.AppPreferences
import settings.NNSettings

object BasketService2: CoroutineScope by MainScope() {

    /**
     * This is a service for dealing with the various basket APIs.
     *
     * The service can add an item to the basket with various configurations of add-ons, which you can configure via the
     * [AddToBasketPersonalisation] and a [String] for the gift message, and quantity.
     * It can also fetch the remote basket count and reset the stored basket count.
     */

    /** Takes a product ID, some add to basket "personalisations" (colour, font and message), an optional gift message and a quantity */
    fun addProductToBasket(
        productId: String?,
        personalisation: AddToBasketPersonalisation = AddToBasketPersonalisation(),
        giftMessage: String? = "",
        quantity: Int = 1,
        onSuccess: () -> Unit = {},
        onError: ((String?) -> Unit)? = null
    ) {
        // Unlike fetchProductPrice, a null product ID does not stop the call. The request is still
        // sent with an empty ID.
        val productID = productId ?: ""
        val personalisationMessage = personalisation.message
        val personalisationColour = personalisation.colour
        val personalisationFont = personalisation.font

        val upcList: MutableMap<String, String> = mutableMapOf()
        val extendedPropertyList: MutableMap<String, String> = mutableMapOf()

        // A "-" value is treated the same as no selection, so that field is left out of the
        // payload.
        if ((personalisationMessage != null) && !personalisationMessage.isNullOrEmpty() && (personalisationMessage != "-")) {
            // The keys come from settings. If two settings resolve to the same key, the later
            // assignment overwrites the earlier value.
            upcList[NNSettings.NNSettingsString("V9AddToBasketPersonalisationTextKey")] = personalisationMessage
        }
        if ((personalisationFont != null) && !personalisationFont.isNullOrEmpty() && (personalisationFont != "-")) {
            upcList[NNSettings.NNSettingsString("V9AddToBasketPersonalisationFontKey")] = personalisationFont
        }
        if ((personalisationColour != null) && !personalisationColour.isNullOrEmpty() && (personalisationColour != "-")) {
            upcList[NNSettings.NNSettingsString("V9AddToBasketPersonalisationColourKey")] = personalisationColour
        }

        if (!giftMessage.isNullOrEmpty()) {
            extendedPropertyList[NNSettings.NNSettingsString("V9AddToBasketGiftMessageTextKey")] = giftMessage
        }

        val payload = JsonMapper.string(AddToBasketModel(
            productID,
            quantity,
            upcList.ifEmpty { null },
            extendedPropertyList.ifEmpty { null }
        ))

        SFRequest
            .init<Unit>(Unit::class.java)
            .apiKey("APIBasketAdd")
            .replacements(mapOf(
                "{PAYLOAD}" to (payload ?: "")
            ))
            .listener {
                onSuccess()
                // The count refresh runs only after onSuccess, so it is not triggered on error.
                getRemoteBasketCount()
            }
            .errorListener { error ->
                // A graph error passes its message; an HTTP error the first message of its body,
                // or null. Other errors do not call onError.
                when (error) {
                    is SuperGraphException -> onError?.invoke(error.message)
                    is HttpErrorException -> error.responseBody?.let { body ->
                        onError?.invoke(JsonMapper.`object`(body, AddToBasketError::class.java)
                            ?.errorMessageWrapper?.errors?.message?.firstOrNull()?.message)
                    }
                }
            }
            .go()
    }

    fun getRemoteBasketCount(callback: (() -> Unit)? = null) {
        // The same callback is passed to both the success and the error handlers.
        SFRequest
            .init<RemoteBasket>(RemoteBasket::class.java)
            .apiKey("APIGetRemoteBagForLocalBasket")
            .listener { response ->
                // The basket is tracked, then its item count stored (0 without a basket).
                AnalyticsTrackingDelegate.trackBagLoad(response.response)
                AppPreferences.putInt("bagCount", response.response?.itemCount ?: 0)
                callback?.invoke()
            }
            .errorListener { callback?.invoke() }
            .go()
    }

    fun resetBasketCount() {
        // This only changes the locally stored count. No request is made.
        AppPreferences.putInt("bagCount", 0)
    }
}
