/*
 * Toolbar row for a single order. It inflates its layout at construction, and bind fills the
 * price, delivery date and status from the order and installs a click handler. A tap notifies the
 * callback and records an interaction only when the order has product details.
 */
package com.norralix.android.orders

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.common.orders.OrderTrackingCallback
import com.app.common.tracking.InteractionTracker
import com.norralix.android.R
import com.norralix.android.orders.model.Order
import app.util2.layoutInflater
import kotlinx.android.synthetic.main.item_toolbar_order.view.*

class ToolbarOrderView(context: Context) : ConstraintLayout(context) {

    // This holds the last order passed to bind and stays null until bind is called.
    var order: Order? = null

    init {
        layoutInflater().inflate(R.layout.item_toolbar_order, this, true)
    }

    fun bind(order: Order, callback: OrderTrackingCallback) {
        this.order = order

        toolbar_order_price.text = order.getOrderValue()
        toolbar_order_date.text = order.getFormattedDeliveryDateApp()
        toolbar_order_state.text = order.getOrderStatus()

        setOnClickListener {
            if (!order.getProductDetails().isNullOrEmpty()) {
                callback.headerClicked(this)
                InteractionTracker.trackInteraction(javaClass.simpleName, "INTERACTION_ORDERS_MODULE_STATUS_BAR_CLICKED", "INTERACTION_FEATURE_ORDERS", "")
            }
        }
    }
}
