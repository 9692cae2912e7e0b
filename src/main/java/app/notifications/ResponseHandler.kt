/*
 * Handles a network response for one of two activities, chosen by kind. Kind 0 expects the startup
 * activity and a proxy response, keeps any pending action, then moves to the next screen. Any
 * other kind expects the checkout activity and an order-completion response. On success it tracks
 * the order under a fresh transaction ID, empties the basket through an event, may show a reminder
 * dialog, and hides the spinner.
 */
package app.notifications

import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogController
import app.network3.ResponseCallback
import app.tracking.AnalyticsTrackingDelegate
import app.compose.extensions.postEvent
import settings.NNSettings
import actions2.SFActionManager
import com.norralix.android.checkout.CheckoutActivity
import com.norralix.android.checkout.model.ParseOrderCompleteV9Response
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.startup.SFStartupActivity
import com.norralix.android.tracking.model.SFSalesForceApiHelper
import java.util.UUID

/**
 * kind must match both the activity and the response type; a mismatch throws ClassCastException at
 * the casts below.
 */
internal class ResponseHandler(private val activity: AppCompatActivity, private val kind: Int) : ResponseCallback<Any?> {

    override fun onResponse(`object`: Any?) {
        when (kind) {
            0 -> {
                val act = activity as SFStartupActivity
                val response = `object` as ProxyResponse
                if (!response.action.isNullOrEmpty() && SFActionManager.isAction(response.action)) {
                    // An existing pending action wins, and the response's action only fills an
                    // empty slot.
                    act.pendingAction = if (act.pendingAction != null) act.pendingAction else response.action
                }
                act.navigateToNextScreen()
            }
            else -> {
                val act = activity as CheckoutActivity
                val parseOrderComplete = `object` as ParseOrderCompleteV9Response

                if (parseOrderComplete.success) {
                    // One random ID links both order-tracking calls for this purchase.
                    val transactionID = UUID.randomUUID().toString()
                    val orderWrapper = parseOrderComplete.response
                    if (orderWrapper != null) {
                        orderWrapper.trackOrder(transactionID)
                        AnalyticsTrackingDelegate.trackOrder(orderWrapper)
                    }

                    parseOrderComplete.response?.order?.let { order ->
                        AnalyticsTrackingDelegate.trackOrderComplete(
                            transactionID,
                            order.orderPrice.orEmpty(),
                            order.currency.orEmpty(),
                            order.numberOfProducts
                        )

                        act.fromBasket = true

                        postEvent(CheckoutActivity.EmptyHolder())

                        SFSalesForceApiHelper.logEvent(act.orderId)
                        val id = order.id
                        // The reminder dialog appears only for orders with a non-empty id.
                        if (!id.isNullOrEmpty()) {
                            DialogController(act)
                                .setMessage(NNSettings.NNSettingsString("ClickAndCollectReminderMessage"))
                                .setPositiveButton(NNSettings.NNSettingsString("DialogDefaultConfirmationButton"))
                                .setCanCancel(true)
                                .show()
                        }
                    }

                    // The spinner is hidden through a post on the content view, and only when the
                    // response reports success.
                    act.binding.contentView.post { act.hideSpinner() }
                }
            }
        }
    }
}
