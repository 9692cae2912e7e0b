package app.tracking

import com.norralix.android.SFApplication
import com.norralix.android.checkout.model.OrderWrapper
import com.norralix.android.tracking.model.AnalyticsLibrary

/**
 * Base of the analytics libraries, each tagged with its [library]: set up once the application
 * exists, and told about completed orders.
 */
abstract class AnalyticsBase(val library: AnalyticsLibrary) {

    abstract fun init(application: SFApplication)

    abstract fun trackOrder(orderWrapper: OrderWrapper)
}
