@file:JvmName("StockCountTextKt")

package shop.productdetails.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingInt
import settings.compose.rememberSettingString
import app.theme.typography
import app.theme.xsText12

/**
 * Composable that displays appropriate stock level text, if any.
 *
 * This composable displays an 'out of stock', limited count or low stock message,
 * based on the stock count and the app settings.
 *
 * @param stock The number of items in stock
 * @param style Custom text style to use for the warning text
 * @param modifier Optional modifier to customise behaviour
 */
@Composable
internal fun StockCountText(
    stock: Int?,
    stockMessaging: StockMessaging,
    modifier: Modifier = Modifier,
    style: TextStyle = typography.xsText12
) {

    // These settings fall back to 5 and 10 when unset. With those values, stock 1..5 shows the
    // limited count, 6..10 shows low stock, and anything above 10 or negative shows nothing.
    val stockCountMessageLevel = rememberSettingInt("ProductDetailsStockCountMessageLevel", 5)

    val stockLowMessageLevel = rememberSettingInt("ProductDetailsStockLowMessageLevel", 10)

    // If the count level is at or above the low level, the low-stock range is empty and never
    // matches.
    val stockMessage = when (stock){
        null -> null
        0 -> stockMessaging.outOfStockContent
        in 1 .. stockCountMessageLevel -> stockMessaging.limitedCountContent
        in (stockCountMessageLevel + 1) .. stockLowMessageLevel -> stockMessaging.lowStockContent
        else -> null
    }

    // stock is non-null here, because a null stock yields no message. Its value replaces {STOCK}.
    stockMessage?.let { it ->
        val stockCountString = rememberSettingString(
            key = it.messageSetting,
            substitutions = persistentMapOf("{STOCK}" to stock.toString())
        )

        // The message's colour overrides any colour in style. Text is kept to one line, ending in
        // an ellipsis.
        Text(text = stockCountString, modifier = modifier, style = style.copy(color = colorResource(id = it.textColour)), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
