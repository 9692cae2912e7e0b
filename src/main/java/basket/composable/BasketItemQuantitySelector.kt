/*
 * Draws a basket line's quantity as a bordered row of the number and a down chevron, and turns a
 * tap on it into a quantity-selector callback carrying the product. Items whose sku equals either
 * of the two configured part numbers get no selector at all. The tap handler is built once per
 * callback and item pair and reused across recompositions.
 */
package basket.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.lambdas.BasketConfig
import com.norralix.android.R
import com.norralix.android.basket.BasketCallback
import com.norralix.android.basket.model.BasketProduct
import app.compose.extensions.noRippleClickable
import app.theme.mText16
import app.theme.typography

/**
 * Shows the item quantity in a fixed 80dp tappable box and opens nothing itself; tapping sends
 * QuantitySelectorClickedCallback for the item (out-of-stock items ignore the tap).
 */
@Composable
internal fun BasketItemQuantitySelector(item: BasketProduct, callback: ((BasketCallback) -> Unit)? = null) {
    // Norralix Plus memberships have no selectable quantity
    val ignoredParts = listOf(BasketConfig.norralixPlusEUPartNumber, BasketConfig.norralixPlusIntlPartNumber)
    // Returning here emits nothing, so the caller's layout gets an empty slot for these skus.
    if (ignoredParts.contains(item.sku)) return

    // Keyed on both callback and item, so a new item (for example, one with a changed quantity)
    // rebuilds the lambda instead of sending a stale product.
    val action = remember(callback, item) {
        {
            // Out-of-stock products ignore the tap.
            if (!item.outOfStock) callback?.invoke(BasketCallback.QuantitySelectorClickedCallback(item))
        }
    }

    // Modifier order sets the hit area: the 80dp width covers everything after it, the outer 8dp
    // vertical padding sits outside the click area and the border, and the 12dp padding sits
    // inside the border.
    Row(
        modifier = Modifier
            .testTag("BAG_QTY")
            .width(80.dp)
            .padding(vertical = 8.dp, horizontal = 0.dp)
            .noRippleClickable { action.invoke() }
            .border(BorderStroke(1.dp, colorResource(R.color.basket_quantity_selector_outline)))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight gives the number all the width left after the chevron and the 8dp gap, which
        // pushes the chevron to the end.
        Text(
            modifier = Modifier.weight(1f),
            style = typography.mText16,
            text = item.quantity.toString(),
        )

        Image(
            painter = painterResource(R.drawable.icn_chevron_down),
            contentDescription = null
        )
    }
}
