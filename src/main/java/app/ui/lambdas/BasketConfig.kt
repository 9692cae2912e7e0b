package app.ui.lambdas

import com.norralix.android.SFRequest
import com.norralix.android.basket.model.ProductPriceResponse
import com.norralix.android.basket.model.SystemParameterValue
import com.norralix.android.basket.model.SystemParameters
import app.currency.CountryManager
import settings.NNSettings
import java.util.LinkedHashMap

/**
 * Process-wide singleton, so every screen reads and writes the same parameter map, prices and
 * cache duration.
 */
object BasketConfig {
    /**
     * This is an object used for handling system parameters.
     * System parameters are relevant details required to run the app which are retrieved from the system parameters API.
     * Each system parameter is stored in a map as a list of values to retrieve for later use
     */

    val systemParameterMap = LinkedHashMap<String, List<SystemParameterValue>>()

    @JvmField var giftOptionPrice: String? = null
    @JvmField var norralixPlusEUPrice: String? = null
    @JvmField var norralixPlusEUPartNumber: String? = null
    @JvmField var norralixPlusIntlPrice: String? = null
    @JvmField var norralixPlusIntlThreshold: String? = null
    @JvmField var norralixPlusIntlPartNumber: String? = null
    var cacheDuration: Long = 0

    /**
     * Calls the product price API and returns the product price via a [ResponseCallback] */

    fun fetchProductPrice(productPartNumber: String?, callback: (String?) -> Any?) {
        // A null product ID returns without sending a request, and the callback is never invoked.
        if (productPartNumber == null) return

        SFRequest
            .init<ProductPriceResponse>(ProductPriceResponse::class.java)
            .apiKey("APIProductPrice")
            .replacement("{PRODUCT_ID}", productPartNumber)
            // Only the first price is passed on; no call when it is missing or has no value.
            .listener { response -> response.prices.firstOrNull()?.price?.let { callback(it) } }
            .go()
    }

    /** Retrieves the system parameters from the API to be used for client side logic */
    fun fetchSystemParameters(onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        val cacheTime = NNSettings.NNSettingsLong("SystemParametersCacheTime")

        // Cached values are reused only while the time since the stored timestamp is within
        // cacheDuration and the map holds data. For example, stored 3,000 ms ago with a duration
        // of 5,000 skips the network call. With the default of 0, a request is made unless no time
        // has passed.
        if (System.currentTimeMillis() - cacheTime <= this.cacheDuration && this.systemParameterMap.isNotEmpty()) {
            onSuccess?.invoke()
            return
        }

        SFRequest
            .init<SystemParameters>(SystemParameters::class.java)
            .apiKey("APISystemParameters")
            .listener { response -> SystemParametersCallback(onSuccess, 0).onResponse(response) }
            .errorListener { onFailure?.invoke() }
            .go()
    }

    fun getGiftOptionPrice() : String {
        return CountryManager.currencySymbol + giftOptionPrice
    }

    fun getNorralixPlusEUPartNumber(): String? {
        return this.norralixPlusEUPartNumber
    }

    fun getNorralixPlusEUPrice(): String {
        return CountryManager.currencySymbol + this.norralixPlusEUPrice
    }

    fun getNorralixPlusIntlPartNumber(): String? {
        return this.norralixPlusIntlPartNumber
    }

    fun getNorralixPlusIntlPrice(): String {
        return CountryManager.currencySymbol + this.norralixPlusIntlPrice
    }

    fun getNorralixPlusIntlThreshold(): String? {
        return try {
            val threshold = this.norralixPlusIntlThreshold
            if (threshold == null) {
                return null
            }

            // Parsing through Float drops the fraction without rounding, so "49.99" becomes "49".
            // A non-numeric value falls through to the catch and yields null.
            val value = threshold.toFloat().toInt().toString()
            CountryManager.currencySymbol + value
        } catch (e: NumberFormatException) {
            null
        }
    }

    fun getNorralixPlusValuesAvailable(): Boolean {
        // This is false whenever the threshold is missing or cannot be parsed.
        return !norralixPlusEUPrice.isNullOrEmpty() && !norralixPlusIntlPrice.isNullOrEmpty() && getNorralixPlusIntlThreshold()?.isNotEmpty() ?: false
    }

    /** Retrieves a system parameter and returns it as a string list. */
    fun getSystemParameterList(key: String): List<String>? {
        // An unknown key gives null, which callers can tell apart from a key stored with no
        // values.
        val parameterValueList = systemParameterMap[key] ?: return null

        return parameterValueList.map {
            it.value
        }
    }
}
