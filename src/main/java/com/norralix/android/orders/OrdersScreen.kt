package com.norralix.android.orders

import actions2.SFActionManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bridge.ActionProcessor
import app.orders.OrdersViewModel
import orders.composable.OrdersUI
import settings.NNSettingsString
import settings.NNSettingsUrl

/**
 * The order history screen: shows the view model's state, re-requests the orders when another
 * filter is picked, and opens a tapped order's details in the web view (OrderDetailsURL with the
 * order number, under OrderDetailsTitle).
 */
@Composable
fun OrdersScreen(viewModel: OrdersViewModel) {
    val ordersUIState by viewModel.ordersUIState.collectAsState()
    OrdersUI(
        ordersUIState = ordersUIState,
        callback = { orderNumber ->
            ActionProcessor.processAction(
                SFActionManager.buildAction(
                    "GOTO_URL",
                    NNSettingsUrl("OrderDetailsURL", mapOf("{ORDER_NUMBER}" to orderNumber)),
                    NNSettingsString("OrderDetailsTitle"),
                )
            )
        },
        dropdownCallback = viewModel::retrieveOrders,
    )
}
