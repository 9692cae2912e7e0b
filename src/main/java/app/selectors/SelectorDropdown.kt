/*
 * Draws a fixed-height, bordered row that opens a bottom sheet for one variant selection type.
 * When the row is enabled, a tap passes a VariantSelection section to the caller's callback.
 * Inside the row sit an optional colour swatch, a one-line label with its stock count, and a
 * chevron that appears only while enabled. stockCount feeds both the swatch's out-of-stock flag
 * and the stock text.
 */
package app.selectors

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsSection
import app.productdetails.VariantSelectionType
import shop.productdetails.composable.StockCountText
import shop.productdetails.composable.StockMessaging
import shop.productdetails.composable.StockCountType
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.typography
import views.composable.ColourSwatch

/**
 * If colourSwatch is null the swatch is left out. If stockCount is null it is still handed to
 * StockCountText unchanged.
 */
@Composable
fun SelectorDropdown(
    dropdownLabel: String,
    variantSelectionType: VariantSelectionType,
    enabled: Boolean,
    bottomSheetCallback: (ProductDetailsSection) -> Unit,
    modifier: Modifier = Modifier,
    stockCount: Int? = null,
    colourSwatch: String? = null,
    testTag: String = ""
) {
    // The click handler is attached even when the row is disabled, so the enabled check inside the
    // lambda is what blocks the callback.
    Row(
        modifier = modifier
            .height(50.dp)
            .fillMaxWidth()
            .border(1.dp, colorResource(id = R.color.pdp_selectors_border))
            .noRippleClickable(
                onClick = {
                    // Only an enabled dropdown opens the bottom sheet for its variant type
                    if (enabled) {
                        bottomSheetCallback.invoke(ProductDetailsSection.VariantSelection(variantSelectionType))
                    }
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =  Arrangement.Start
    ) {
        colourSwatch?.let {
           // The second argument is true only when stockCount is exactly 0. A null count, meaning
           // unknown stock, is not treated as out of stock.
           ColourSwatch(it, stockCount == 0, PaddingValues(4.dp))
        }

        // Weight 1f gives this inner row all the width left over by the swatch and chevron, which
        // keeps the chevron pinned to the end.
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.weight(1f)
        ){
            // With fill = false, a short label takes only its natural width, so the stock count
            // sits right beside it. A long label shrinks and is cut with an ellipsis on one line.
            Text(
                text = dropdownLabel,
                style = typography.mText16,
                modifier = Modifier
                    .testTagModifier(testTag)
                    .padding(horizontal = 12.dp)
                    .weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Uses the same SELECTOR messaging type as SelectorHeader.
            StockCountText(
                stock = stockCount,
                stockMessaging = StockMessaging(StockCountType.SELECTOR),
                modifier = Modifier.padding(end = 12.dp)
            )
        }

        // This matches the enabled check on click, so a disabled row shows no chevron.
        if (enabled) {
            Image(
                painter = painterResource(id = R.drawable.icn_chevron_down),
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp)
            )
        }
    }
}
