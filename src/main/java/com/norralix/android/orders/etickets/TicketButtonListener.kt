/*
 * Handles clicks on the e-ticket's save and remove buttons, choosing the action by the index given
 * at construction. Saving shows the spinner and runs saveOrder in a coroutine launched from the
 * activity. Removing only opens a confirmation dialog, and RemoveOrderListener on its positive
 * button does the removal.
 */
package com.norralix.android.orders.etickets

import android.view.View
import app.client.core.features.tickets.RemoveOrderListener
import app.client.core.features.tickets.saveOrder
import app.client.core.ui.dialogs.ConfirmDialog
import app.client.core.utils.NNUtils
import com.norralix.android.orders.model.Order
import kotlinx.coroutines.launch
import settings.NNSettings

// Index DEFAULT_INDEX handles the save button, index 1 the remove button
class TicketButtonListener(private val index: Int, private val activity: Any, private val order: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            TicketActivity.DEFAULT_INDEX -> {
                // These cast statements smart-cast activity and order for the rest of the branch;
                // any other types fail here with ClassCastException.
                activity as TicketActivity
                order as Order

                NNUtils.showSpinner(activity, true)

                activity.launch {
                    saveOrder(activity, order)
                }
            }

            1 -> {
                activity as TicketActivity
                order as Order

                ConfirmDialog(activity).apply {
                    message = NNSettings.NNSettingsString("ETicketRemoveDialogMessage")
                    positiveButtonText = NNSettings.NNSettingsString("ETicketRemoveDialogPositiveButton")
                    positiveListener = RemoveOrderListener(activity, order)
                    show(ConfirmDialog.Style.DEFAULT)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
