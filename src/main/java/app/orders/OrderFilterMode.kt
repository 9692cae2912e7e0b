package app.orders

/**
 * The order history date filters; setting is the settings key of the filter's title, which
 * OrdersFilterModeOrderList lists.
 */
enum class OrderFilterMode(val setting: String) {
    ALL("OrderSortModeAllTitle"),
    SIX_MONTHS("OrderSortModeSixMonthTitle"),
    THIRTY_DAYS("OrderSortModeLastMonthTitle"),
}
