/*
 * Fetches account orders with an SFRequest on the IO dispatcher and keeps the latest unfiltered
 * result as a shared in-memory cache. retrieveOrders turns the filter mode into a {DATE_RANGE}
 * replacement. Only ALL results replace the cache and post an OrdersUpdatedEvent on the main
 * thread. Filtered results reach only the caller's callback, and clearOrders resets the cache and
 * posts the same event.
 */
package app.orders

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.orders.model.Orders
import settings.NNSettings
import app.compose.extensions.postEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OrdersManager : CoroutineScope {

    /**
     * Coroutines launched here default to the main dispatcher from MainScope, so network work must
     * switch to Dispatchers.IO explicitly.
     */
    override val coroutineContext = MainScope().coroutineContext

    private fun getDateReplacements(orderFilterMode: OrderFilterMode): Map<String, String> {

        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat(NNSettings.NNSettingsString("OrdersApiDateFormat", "yyyy-MM-dd"), Locale.ROOT)
        val to = format.format(calendar.time)

        // to is always today. For THIRTY_DAYS the calendar moves back 30 days, so from is the date
        // 30 days earlier, and both fill the configured range template. ALL sends an empty range
        // value.
        val dateRange = when(orderFilterMode) {
            OrderFilterMode.ALL -> ""
            OrderFilterMode.SIX_MONTHS -> {
                calendar.add(Calendar.MONTH, -6)
                val from = format.format(calendar.time)
                NNSettings.NNSettingsString("OrdersApiDateRangeParams", mapOf("{TO}" to to, "{FROM}" to from))
            }
            OrderFilterMode.THIRTY_DAYS -> {
                calendar.add(Calendar.DAY_OF_MONTH, -30)
                val from = format.format(calendar.time)
                NNSettings.NNSettingsString("OrdersApiDateRangeParams", mapOf("{TO}" to to, "{FROM}" to from))
            }
        }

        return mapOf("{DATE_RANGE}" to dateRange)

    }

    private var cachedOrders = Orders()

    fun getOrders(): Orders = cachedOrders

    fun clearOrders() {
        cachedOrders = Orders()
        postEvent(OrdersUpdatedEvent())
    }

    fun retrieveOrders(orderFilterMode: OrderFilterMode = OrderFilterMode.ALL, callback: ((Orders) -> Unit)? = null) {
        launch(Dispatchers.IO) {
            when(val response = SFRequest.Factory.init(Orders::class.java).apiKey("APIAccountOrders").replacements(getDateReplacements(orderFilterMode)).sync()) {
                is SyncResponse.Success -> {
                    val orders = response.response

                    // cachedOrders is assigned only here and in clearOrders, so getOrders never
                    // returns a six-month or thirty-day subset.
                    if (orderFilterMode == OrderFilterMode.ALL) {
                        cachedOrders = orders
                        withContext(Dispatchers.Main) {
                            postEvent(OrdersUpdatedEvent())
                        }
                    }

                    // The callback runs on the IO thread, not the main thread.
                    callback?.invoke(orders)
                }
                is SyncResponse.Failure -> {
                    withContext(Dispatchers.Main) {
                        // A failed ALL request empties the cache, and the callback still receives
                        // an empty Orders, so callers get a result on failure too.
                        if (orderFilterMode == OrderFilterMode.ALL) clearOrders()
                    }

                    callback?.invoke(Orders())
                }
            }
        }
    }

}
