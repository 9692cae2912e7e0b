/*
 * Shows up to three price strings in a wrapping row and gives each Text a test tag from labels.
 * The first price controls the whole row: when it is null or empty, nothing is drawn.
 */
package views.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
@JvmName("PricesInfo")
fun PricesInfo(
    prices: Triple<String, String, String>?,
    style: TextStyle,
    modifier: Modifier = Modifier,
    labels: Triple<String, String, String> = Triple("PDP_PRODUCT_PRICE", "PDP_PRODUCT_WAS_PRICE", "PDP_PRODUCT_WAS_WAS_PRICE"),
    horizontalSpacing: Dp = 16.dp,
    verticalSpacing: Dp = 0.dp,
    maxItemsInEachRow: Int = Int.MAX_VALUE,
    maxLines: Int = Int.MAX_VALUE
) {
    val price = prices?.first
    // Returning before FlowRow means no empty row or spacing is laid out. For example, Triple("",
    // "£5", "£8") renders nothing even though later prices exist.
    if (price.isNullOrEmpty()) return

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        maxItemsInEachRow = maxItemsInEachRow,
        maxLines = maxLines
    ) {
        Text(text = price, style = style, modifier = Modifier.testTag(labels.first))
        // The second and third prices are each skipped when null or empty, so no gap appears. For
        // example, Triple("£10", "", "£12") shows two Texts separated by horizontalSpacing.
        prices?.second?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it, style = style, modifier = Modifier.testTag(labels.second))
        }
        prices?.third?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it, style = style, modifier = Modifier.testTag(labels.third))
        }
    }
}
