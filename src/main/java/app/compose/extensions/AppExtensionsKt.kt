@file:JvmName("AppExtensionsKt")
@file:JvmMultifileClass

package app.compose.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import app.cache.ModularHomescreenRequest
import app.core.KeyboardUtils
import app.currency.CountryManager
import app.network3.HttpMethod
import session.AppContextHolder
import com.norralix.android.SFRequest
import actions2.SFActionManager
import java.text.DecimalFormat
import kotlin.math.absoluteValue
import requests.ScrapeRequestFactory
import app.bridge.ActionProcessor

/** Common extension functions and accessors used across the app */

fun appResources(): Resources =
    AppContextHolder.getContext().resources

fun appContext(): Context =
    AppContextHolder.getContext()

// Requests

/** Manually specify a URL for a request */
fun <Z> SFRequest<Z>.manualUrl(url: String): SFRequest<Z> {
    return this.url(url)
}

/** Manually specify a POST body for a request */
fun <Z> SFRequest<Z>.manualPost(postData: Any): SFRequest<Z> {
    return this.post(postData)
}

/** Manually specify HTTP method for a request */
fun <Z> SFRequest<Z>.manualHttpMethod(method: HttpMethod): SFRequest<Z> {
    return this.method(method)
}

/** Manually specify headers for a request */
fun <Z> SFRequest<Z>.manualHeaders(headers: Map<String, String>): SFRequest<Z> {
    return this.headers(headers)
}

/** Manually specify caching for a request */
fun <Z> ModularHomescreenRequest.ModularHomescreenRequestBuilder<Z>.manualCache(timeout: Long, fileLocation: String = ""): ModularHomescreenRequest.ModularHomescreenRequestBuilder<Z> {
    return this.cache(timeout, fileLocation)
}

/** Manually specify a URL for a request */
fun <Z> ModularHomescreenRequest.ModularHomescreenRequestBuilder<Z>.manualUrl(url: String): ModularHomescreenRequest.ModularHomescreenRequestBuilder<Z> {
    return this.url(url)
}

/** Manually specify a URL for a request */
internal fun <Z> ScrapeRequestFactory.Builder<Z>.manualUrl(url: String): ScrapeRequestFactory.Builder<Z> {
    return this.url(url)
}

/** Manually specify a POST body for a request */
internal fun <Z> ScrapeRequestFactory.Builder<Z>.manualPost(postData: Any): ScrapeRequestFactory.Builder<Z> {
    return this.post(postData)
}

// Float, Double

/** Converts a Double type to CurrencyString format */
fun Double.toCommaFormattedPriceText(override: String? = null): String? {
    return try {
        // DecimalFormat uses the default locale's symbols, so grouping and decimal marks can
        // differ from "1,234.50".
        val formatter = DecimalFormat("#,##0.00")
        val amount = formatter.format(this)
        val builder = StringBuilder(amount)
        // The symbol goes after a leading minus: -1234.5 with "£" gives "-£1,234.50", while 1234.5
        // gives "£1,234.50". A non-null override replaces the country symbol.
        val currencyIndex = if (this < 0) 1 else 0
        builder.insert(currencyIndex, override ?: CountryManager.currencySymbol)
        builder.toString()
    } catch (e: IllegalArgumentException) { null }
}

/** Formats a price filter to its corresponding following flavour: £200, €3,394, etc. */
fun Float?.toPriceFilterString(): String {
    return this?.let {
        // The pattern drops decimals with half-even rounding: 3394.5f gives "£3,394" and 200f
        // gives "£200". A null receiver gives an empty string.
        CountryManager.currencySymbol + DecimalFormat("#,###").format(it)
    }.orEmpty()
}

/** Converts the given float into the number under a currency string. */
fun Float.toPriceText(): String {
    // The sign is written before the symbol and the absolute value is formatted, so -12.5f gives
    // "-£12.50". -0f gets no prefix because it is not below 0f.
    val prefix = if (this < 0f) "-" else ""
    val currencySymbol = CountryManager.currencySymbol

    return "$prefix$currencySymbol${this.absoluteValue.toCurrencyString()}"
}

// Android Framework

fun Activity.runAction(action: String) {
    // The action string is turned into an action and processed with this activity as its context.
    ActionProcessor.processAction(SFActionManager.buildAction(action), this)
}

/**
 * Converts this dp value to the equivalent device specific value in pixels.
 * @return value in pixels.
 */
fun Float.dpToPx(): Int {
    return KeyboardUtils.convertDpToPixel(this)
}
