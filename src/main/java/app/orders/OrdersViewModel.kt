/*
 * Exposes the orders screen state as a StateFlow and loads orders through OrdersManager for the
 * selected filter. Each load takes a new number from latestRequest. A result updates the state
 * only if no newer load has started since, so a slow earlier response cannot overwrite the list
 * for a newer filter.
 */
package app.orders

import androidx.lifecycle.ViewModel
import app.mapping.RemoteConfig
import com.norralix.android.orders.model.Orders
import com.norralix.android.tracking.trackers.TealiumTracker
import settings.NNSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.atomic.AtomicInteger

class OrdersViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(OrdersUIState())
    val ordersUIState: StateFlow<OrdersUIState> = mutableState.asStateFlow()

    private val latestRequest = AtomicInteger()

    init {
        loadOrders(OrderFilterMode.THIRTY_DAYS)

        mutableState.update {
            // Keep only configured entries that match a known filter mode; fall back to ALL
            val allowedOrders = RemoteConfig.instance.list<String>("OrdersFilterModeOrderList").mapNotNull { item ->
                 OrderFilterMode.entries.find { it.setting == item }
            }.takeIf { it.isNotEmpty() } ?: listOf(OrderFilterMode.ALL)

            it.copy(dropdownOptions = allowedOrders)
        }
    }

    fun onOrdersLoaded(orders: Orders) {
        mutableState.update {
            it.copy(
                orders = orders.allOrders,
                isLoading = false,
            )
        }

        TealiumTracker.instance.tealiumTrackView(NNSettings.NNSettingsString("TealiumOrderHistoryPageName"), null, null)
    }

    fun retrieveOrders(orderFilterMode: OrderFilterMode) {
        // Reselecting the current filter does nothing, which also prevents reloading THIRTY_DAYS
        // right after init.
        if (orderFilterMode == mutableState.value.orderFilterMode) return
        mutableState.update {
            it.copy(
                isLoading = true,
                orderFilterMode = orderFilterMode,
            )
        }
        loadOrders(orderFilterMode)
    }

    private fun loadOrders(orderFilterMode: OrderFilterMode) {
        // For example, init starts request 1 for THIRTY_DAYS, and choosing SIX_MONTHS starts
        // request 2. If request 1 returns afterwards, its result is dropped.
        val request = latestRequest.incrementAndGet()
        OrdersManager.retrieveOrders(orderFilterMode) { orders ->
            if (latestRequest.get() == request) onOrdersLoaded(orders)
        }
    }

}
