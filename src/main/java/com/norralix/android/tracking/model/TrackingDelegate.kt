package com.norralix.android.tracking.model

import com.norralix.android.SFApplication
import com.norralix.android.checkout.model.OrderWrapper

/**
 * Generic interface providing methods that can be used for third-party tracking inside the app.
 *
 */
interface TrackingDelegate {
	/**
	 * The tag representing this library.
	 */
	val library: AnalyticsLibrary

	/**
	 * Called to initialize and configure this library for tracking orders.
	 *
	 * @param application The base application
	 */
	fun init(application: SFApplication)

	/**
	 * Called to construct an order object for a completed transaction on this library. See [OrderWrapper]
	 * for the formatted data of a complete order.
	 *
	 * @param orderWrapper The wrapper parameter containing all of the information about this order.
	 */
	fun trackOrder(orderWrapper: OrderWrapper)
}
