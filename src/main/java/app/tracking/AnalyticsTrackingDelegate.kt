package app.tracking

import analytics.CrashlyticsLogger
import analytics.NewRelicLogger
import android.app.Activity
import app.logging.CompositeLogger
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.R
import com.norralix.android.SFApplication
import com.norralix.android.checkout.model.OrderWrapper

/**
 * One place for analytics: errors, exceptions, breadcrumbs and keys go to [CompositeLogger] (and
 * from there to Crashlytics and New Relic); screen and commerce events go to Morelytics.
 */
object AnalyticsTrackingDelegate {

    /** The delegate itself, for callers (Java too) that write AnalyticsTrackingDelegate.instance. */
    @JvmField
    val instance: AnalyticsTrackingDelegate = this

    /** Starts the loggers once the application exists. */
    fun init(application: SFApplication) {
        CompositeLogger.init()
        CompositeLogger.addLoggingDelegates(CrashlyticsLogger)
        NewRelicLogger.instance.init(application)
        // Morelytics' key and client endpoint are build values of the app (res/values/morelytics.xml).
        Morelytics.init(
            application,
            application.getString(R.string.morelytics_api_key),
            application.getString(R.string.morelytics_endpoint),
            Options.Builder().build(),
        )
    }

    /** A named non-fatal error with its details. */
    @JvmStatic
    fun logError(name: String, params: Map<String, String>) {
        CompositeLogger.logEvent(name, params)
    }

    /** A caught exception, logged as an event with its message and as the exception itself. */
    @JvmStatic
    fun logException(name: String, exception: Throwable) {
        CompositeLogger.logEvent(name, mapOf("error_message" to (exception.message ?: "")))
        CompositeLogger.logException(exception)
    }

    @JvmStatic
    @JvmOverloads
    fun dropBreadCrumb(tag: String, message: String, value: String? = null) {
        CompositeLogger.logBreadcrumb(listOfNotNull(tag, message, value).joinToString(": "))
    }

    /** A key attached to later crash and error reports. */
    @JvmStatic
    fun setExceptionLoggingKey(key: String, value: String) {
        CompositeLogger.setAttribute(key, value)
    }

    /** A URL loaded in a web view of the given screen. */
    @JvmStatic
    fun trackWebViewUrl(screen: String?, url: String?) {
        dropBreadCrumb(screen ?: "WebView", "load", url)
        Morelytics.trackEvent(screen ?: "WebView", "url", url ?: "")
    }

    @JvmStatic
    fun trackOrder(orderWrapper: OrderWrapper) {
        NewRelicLogger.instance.trackOrder(orderWrapper)
    }

    @JvmStatic
    fun trackOrderComplete(transactionId: String, price: String, currency: String, productCount: Any?) {
        Morelytics.trackEntry(
            "OrderComplete",
            mapOf(
                "transaction_id" to transactionId,
                "order_value" to price,
                "currency" to currency,
                "order_item_count" to productCount.toString(),
            ),
        )
    }

    @JvmStatic
    fun trackCategory(activityName: String, category: Any?) {
        Morelytics.trackEvent(activityName, "category", category.toString())
    }

    @JvmStatic
    fun trackBagLoad(basket: Any?) {
        Morelytics.trackEvent("BasketActivity", "bag_load", (basket != null).toString())
    }

    @JvmStatic
    fun trackAddToWishlist(screen: String, partNumber: String?) {
        Morelytics.trackEvent(screen, "add_to_wishlist", partNumber ?: "")
    }

    @JvmStatic
    fun trackPLPLoad(activity: Activity?, searchResponse: Any?, searchTerm: String?) {
        Morelytics.trackEvent(activity?.javaClass?.simpleName ?: "ProductList", "plp_load", searchTerm ?: "")
    }

    @JvmStatic
    fun trackSearchResponse(activity: Activity?, searchTerm: String?, searchResponse: Any?) {
        Morelytics.trackEvent(activity?.javaClass?.simpleName ?: "Search", "search", searchTerm ?: "")
    }

    @JvmStatic
    fun trackPDPLoad(
        screen: String,
        productDetails: Any?,
        variants: Any?,
        selectedVariant: Any?,
        reviewCount: Any?,
        hasBundles: Boolean,
        promoMessage: String?,
    ) {
        Morelytics.trackEvent(screen, "pdp_load", listOfNotNull(promoMessage).joinToString())
    }
}
