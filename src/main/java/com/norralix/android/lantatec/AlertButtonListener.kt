/*
 * Handles a button press in the stock-notification alert dialog: the mode fixed at construction
 * decides whether StockNotificationManager continues or cancels the registration, and then the
 * owning activity is finished.
 */
package com.norralix.android.lantaTec

import android.content.DialogInterface
import com.norralix.android.notifications.StockNotificationManager

class AlertButtonListener(private val mode: Int, private val activity: LantaTecNotificationActivity): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any mode other than the two constants matches no branch, so nothing is called and the
        // activity stays open.
        when(mode) {
            ALLOW_NOTIFICATIONS -> {
                StockNotificationManager.continueRegistration()
                activity.finish()
            }
            CANCEL_NOTIFICATION -> {
                StockNotificationManager.cancelRegistration()
                activity.finish()
            }
        }
    }

    companion object {
        const val ALLOW_NOTIFICATIONS = 0
        const val CANCEL_NOTIFICATION = 1
    }
}
