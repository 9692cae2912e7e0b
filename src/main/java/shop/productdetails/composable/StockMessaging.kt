/*
 * Holds one stock count type and computes out-of-stock, limited-count and low-stock attributes
 * from it at construction.
 */
package shop.productdetails.composable

data class StockMessaging(
    val stockMessage: StockCountType
) {
    val outOfStockContent = StockMessageType.OUT_OF_STOCK.getAttributes(stockMessage)
    val limitedCountContent = StockMessageType.LIMITED_COUNT.getAttributes(stockMessage)
    val lowStockContent = StockMessageType.LOW_STOCK.getAttributes(stockMessage)
}
