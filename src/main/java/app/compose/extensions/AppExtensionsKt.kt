@file:JvmName("AppExtensionsKt")

package app.compose.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.viewbinding.ViewBinding
import app.cache.ModularHomescreenRequest
import app.core.KeyboardUtils
import app.currency.CountryManager
import app.network3.HttpMethod
import session.AppContextHolder
import com.norralix.android.SFRequest
import actions2.SFActionManager
import interaction.NoRippleInteractionSource
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import kotlin.LazyThreadSafetyMode
import kotlin.Lazy
import kotlin.lazy
import kotlin.math.absoluteValue
import kotlin.sequences.flatMap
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
    // The cast keeps the chain typed as SFRequest<Z>; it throws ClassCastException if url returns
    // another type.
    return this.url(url) as SFRequest<Z>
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
    return this.url(url) as ModularHomescreenRequest.ModularHomescreenRequestBuilder<Z>
}

/** Manually specify a URL for a request */
fun <Z> ScrapeRequestFactory.Builder<Z>.manualUrl(url: String): ScrapeRequestFactory.Builder<Z> {
    return this.url(url) as ScrapeRequestFactory.Builder<Z>
}

/** Manually specify a POST body for a request */
fun <Z> ScrapeRequestFactory.Builder<Z>.manualPost(postData: Any): ScrapeRequestFactory.Builder<Z> {
    return this.post(postData)
}


// Compose

/** Same as "clickable {}" but without any click animation */
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    onLongClickLabel: String? = null,
    role: Role? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) = this.combinedClickable(
    enabled = enabled,
    indication = null,
    interactionSource = NoRippleInteractionSource(),
    onLongClick = onLongClick,
    onLongClickLabel = onLongClickLabel,
    onClick = onClick,
    onClickLabel = onClickLabel,
    role = role,
)

/** Same as "selectable {}" but without any click animation */
fun Modifier.noRippleSelectable(
    selected: Boolean,
    enabled: Boolean = true,
    role: Role = Role.RadioButton,
    onClick: () -> Unit
) = this.selectable(
    selected = selected,
    enabled = enabled,
    indication = null,
    interactionSource = NoRippleInteractionSource(),
    role = role,
    onClick = onClick
)

/** Same as "toggleable {}" but without any click animation */
fun Modifier.noRippleToggleable(
    value: Boolean,
    enabled: Boolean = true,
    role: Role = Role.Checkbox,
    onValueChange: (Boolean) -> Unit
) = this.toggleable(
    value = value,
    enabled = enabled,
    indication = null,
    interactionSource = NoRippleInteractionSource(),
    role = role,
    onValueChange = onValueChange
)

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
        builder.insert(currencyIndex, override ?: CountryManager.getCurrencySymbol())
        builder.toString()
    } catch (e: IllegalArgumentException) { null }
}

/** Converts a Float type to CurrencyString format */
fun Float.toCurrencyString(): String {
    // Uses the default locale with no grouping: 1234.5f gives "1234.50".
    return String.format("%.2f", this)
}

/** Formats a price filter to its corresponding following flavour: £200, €3,394, etc. */
fun Float?.toPriceFilterString(): String {
    return this?.let {
        // The pattern drops decimals with half-even rounding: 3394.5f gives "£3,394" and 200f
        // gives "£200". A null receiver gives an empty string.
        CountryManager.getCurrencySymbol() + DecimalFormat("#,###").format(it)
    }.orEmpty()
}

/** Converts the given float into the number under a currency string. */
fun Float.toPriceText(): String {
    // The sign is written before the symbol and the absolute value is formatted, so -12.5f gives
    // "-£12.50". -0f gets no prefix because it is not below 0f.
    val prefix = if (this < 0f) "-" else ""
    val currencySymbol = CountryManager.getCurrencySymbol()

    return "$prefix$currencySymbol${this.absoluteValue.toCurrencyString()}"
}

// Int, Integer

/** Returns -1 for null Integers */
fun Int?.orNegative(): Int {
    // A real -1 cannot be told apart from null after this.
    return this ?: -1
}

/**
 * Certifies a URI's scheme.
 * If a scheme cannot be found, https is used by default.
 * If the String is empty or a URI cannot be built, the original String is returned.
 */
fun String.certifyUriScheme(): String? =
    takeIf { it.isNotEmpty() }?.let { urlString ->
        Uri.parse(urlString)
            ?.let { uri ->
                if (uri.scheme != null) null else uri.buildUpon().scheme("https").build().toString()
            } ?: urlString
    } ?: this

// Android Framework

/** Converts seconds to milliseconds. */
fun Float.secondsToLongMillis() = (this * 1000).toLong()

/**
 * Uses overrideActivityTransition on API 34 and above, overridePendingTransition below.
 */
@Suppress("DEPRECATION")
fun Activity.overrideTransition(isOpen: Boolean, enterAnim: Int, exitAnim: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            if (!isOpen) Activity.OVERRIDE_TRANSITION_CLOSE else Activity.OVERRIDE_TRANSITION_OPEN,
            enterAnim,
            exitAnim
        )
    } else {
        // isOpen only matters on API 34 and above. Below that, this has to be called right after
        // startActivity or finish to take effect.
        overridePendingTransition(enterAnim, exitAnim)
    }
}

fun Activity.runAction(action: String) {
    // The action string is turned into an action and processed with this activity as its context.
    ActionProcessor.processAction(SFActionManager.buildAction(action), this)
}

/**
 * Publishes [event] on the [EventBus], as a sticky event when [visibleForTesting] is true.
 */
fun postEvent(event: Any, visibleForTesting: Boolean = false) {
    // The bus holds on to a sticky event, so subscribers that register later still receive the
    // last one posted.
    if (visibleForTesting) {
        EventBus.getDefault().postSticky(event)
    } else {
        EventBus.getDefault().post(event)
    }
}

/**
 * NONE skips synchronisation, so the binding must only be read from the main thread, after the
 * activity has its layoutInflater.
 */
fun <T : ViewBinding> Activity.viewBinding(bind: (LayoutInflater) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    bind(layoutInflater)
}

/**
 * Converts this dp value to the equivalent device specific value in pixels.
 * @return value in pixels.
 */
fun Float.dpToPx(): Int {
    return KeyboardUtils.convertDpToPixel(this)
}
fun String.stripWhiteSpace(): String {
    // Only the plain space character is removed; tabs and newlines stay.
    return replace(" ", "")
}

/**
 * Values of repeated keys are kept in list order, nulls included: [{a=1}, {a=2, b=3}] gives {a=[1,
 * 2], b=[3]}.
 */
fun List<Map<String, Any?>>.toMap(): Map<String, List<Any?>> =
    asSequence()
        .flatMap { it.entries.asSequence() }
        .groupBy({ it.key }, { it.value })
