package shop.productdetails.composable

import androidx.annotation.ColorRes
import com.norralix.android.R

/** Where a stock count message is shown; picks the attributes of each [StockMessageType]. */
enum class StockCountType {
    SELECTOR,
}

/**
 * The three stock messages StockCountText can show: out of stock (count 0), limited count
 * ({STOCK} substituted) and low stock. Each names its settings key and text colour.
 */
enum class StockMessageType(val messageSetting: String, @ColorRes val textColour: Int) {
    OUT_OF_STOCK("StockCountOutOfStockMessage", R.color.out_of_stock_text_red),
    LIMITED_COUNT("ProductDetailsStockCountMessage", R.color.textview_red),
    LOW_STOCK("ProductDetailsStockLowMessage", R.color.textview_red);

    fun getAttributes(stockCountType: StockCountType): StockMessagingAttributes =
        StockMessagingAttributes(messageSetting, textColour)
}
