/*
 * Immutable orders screen state whose defaults mark it loading under THIRTY_DAYS, the filter the
 * view model loads first.
 */
package app.orders

import com.norralix.android.orders.model.Order

data class OrdersUIState(
    val isLoading: Boolean = true,
    val orders: List<Order> = emptyList(),
    val dropdownOptions: List<OrderFilterMode> = emptyList(),
    val orderFilterMode: OrderFilterMode = OrderFilterMode.THIRTY_DAYS,
    val error: String? = null,
)
