/*
 * Sends breadcrumbs, handled exceptions and order confirmations to New Relic. Events, attributes
 * and user ids reach only the EventLogger defaults through super. init starts the agent with a
 * token read from settings and then registers this logger with CompositeLogger as a delegate.
 * trackOrder flattens an OrderWrapper into a map and records it as an "OrderConfirmation" custom
 * event.
 */
package analytics

import com.newrelic.agent.android.NewRelic
import com.norralix.android.SFApplication
import com.norralix.android.checkout.model.OrderWrapper
import com.norralix.android.tracking.model.AnalyticsLibrary
import app.logging.CompositeLogger
import app.logging.EventLogger
import app.session.CredentialsStore
import settings.NNSettings
import app.tracking.AnalyticsBase

class NewRelicLogger(library: AnalyticsLibrary) : AnalyticsBase(library), EventLogger {
    companion object {
        /**
         * Shared instance bound to the NewRelic analytics library.
         */
        val instance: NewRelicLogger = NewRelicLogger(AnalyticsLibrary.NewRelic)
    }

    override fun init(application: SFApplication) {
        NewRelic.withApplicationToken(NNSettings.NNSettingsString("NewRelicApplicationToken"))
            .withLoggingEnabled(false)
            .start(application)

        // Registration follows start, so calls delegated here arrive only after the agent is
        // running.
        CompositeLogger.instance.addLoggingDelegates(this)
    }

    /**
     * No super call here or in logException, so breadcrumbs and exceptions bypass the EventLogger
     * defaults.
     */
    override fun logBreadcrumb(crumb: String) {
        NewRelic.recordBreadcrumb(crumb)
    }

    override fun logEvent(name: String, params: Map<String, String>) {
        super.logEvent(name, params)
    }

    override fun logException(exception: Throwable) {
        NewRelic.recordHandledException(exception)
    }

    override fun setAttribute(name: String, value: String) {
        super.setAttribute(name, value)
    }

    override fun setUserId(userId: String?) {
        super.setUserId(userId)
    }

    override fun trackOrder(orderWrapper: OrderWrapper) {
        val order = orderWrapper.order
        val orderTracking = orderWrapper.orderTracking

        val details = mutableMapOf<String, Any>()

        details["order_id"] = order.orderNumber
        // Missing values become empty strings, so these keys are always present and the map stays
        // non-null as its Any type requires.
        details["order_value"] = orderWrapper.grandTotal ?: ""
        details["currency"] = order.currency ?: ""
        details["order_item_count"] = order.numberOfProducts
        details["order_types"] = orderWrapper.deliveryTypes
        details["delivery_date"] = order.deliveryDate ?: ""
        // Ids are joined with ", "; a null productDetails gives "".
        details["product_ids"] = order.productDetails?.joinToString { it.productId } ?: ""
        details["product_descriptions"] = order.productDetails?.mapNotNull { it.description }?.joinToString() ?: ""
        // Payment keys are added only when a payments list exists. An empty list gives "" for both
        // joined keys and false for used_scan_payment.
        orderTracking?.payments?.let {
            details["payment_methods"] = it.mapNotNull { payment -> payment.paymentType?.lowercase() }.joinToString()
            details["payment_values"] = it.mapNotNull { payment -> payment.value }.joinToString()
            details["used_scan_payment"] = it.any { payment -> payment.usedScan }
        }
        // Only the first delivery entry is reported; a null or empty list adds no delivery keys.
        orderTracking?.delivery?.firstOrNull()?.let {
            details["delivery_type"] = it.type ?: ""
            details["delivery_option"] = it.option ?: ""
            details["delivery_country"] = it.country ?: ""
            details["delivery_cost"] = it.cost ?: ""
        }
        orderTracking?.gift?.let {
            details["is_gift"] = it
        }

        // Login state is read at the moment the order is tracked.
        details["is_logged_in"] = CredentialsStore.instance.hasCredentials()

        NewRelic.recordCustomEvent("OrderConfirmation", details)
    }
}
