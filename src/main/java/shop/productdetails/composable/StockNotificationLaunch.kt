/*
 * Starts an animated scroll to the notification area when the UI state's stock status is visible
 * and differs from the last recorded status, then records it.
 */
package shop.productdetails.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.productdetails.ProductDetailsUiState
import app.productdetails.StockNotificationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the page to the notification area when a visible stock notification status changes.
 */
fun stockNotificationLaunch(
    scope: CoroutineScope,
    stockNotificationState: MutableState<StockNotificationStatus>,
    scrollState: ScrollState,
    itemOffsetState: MutableFloatState,
    sizeState: MutableIntState,
    productDetailsUIState: ProductDetailsUiState,
) {
    val stockNotificationStatus = productDetailsUIState.stockNotificationStatus
    // HIDDEN never scrolls and is never recorded, so hiding and re-showing the same status scrolls
    // only once.
    if (stockNotificationStatus != StockNotificationStatus.HIDDEN &&
        stockNotificationStatus != stockNotificationState.value
    ) {
        scope.launch {
            scrollToItemSuspend(
                scrollState,
                itemOffsetState,
                sizeState,
            )
        }
        // Recorded before the launched scroll finishes, so repeat calls with this status launch
        // nothing.
        stockNotificationState.value = stockNotificationStatus
    }
}
