/*
 * Fills the out-of-stock bottom sheet with a message read from the
 * "BasketStockIssueBottomSheetMessage" setting, followed by one read-only information block for
 * each product passed in. Every child sits 16.dp apart inside the padded column. The caller
 * decides which products count as out of stock.
 */
package basket.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.norralix.android.basket.model.BasketProduct
import settings.compose.rememberSettingString
import app.ui.TagModifier
import app.theme.mText16
import app.theme.typography

/**
 * With an empty list the sheet shows only the message.
 */
@Composable
fun OutOfStockBottomSheetContent(items: List<BasketProduct>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = rememberSettingString("BasketStockIssueBottomSheetMessage"),
            style = typography.mText16,
            modifier = Modifier
                .then(TagModifier.of("OutOfStockBottomSheetContent"))
                .testTag("BAG_OUT_OF_STOCK_DESCRIPTION")
        )
        // Rows follow the list order, and a product that appears twice in the list is shown twice.
        items.forEach { product ->
            // Not editable: the sheet only lists the items.
            BasketItemInformation(
                item = product,
            )
        }
    }
}
