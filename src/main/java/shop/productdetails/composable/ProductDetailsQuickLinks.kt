/*
 * Renders a titled list of quick links laid out two per row. Links whose isValid() is false are
 * dropped, and nothing is drawn when none remain. Each cell reports its measured height upward.
 * ProductDetailsQuickLinks keeps the tallest height seen in state and passes it back down as a
 * minimum, so cells in all rows grow to the same height. Clicking a cell passes its action string,
 * if any, to actionCallback.
 */
package shop.productdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.ProductDetailsQuickLink
import app.compose.extensions.noRippleClickable
import settings.NNSettingsString
import app.theme.DinNextMedium16
import app.theme.typography

@Composable
fun ProductDetailsQuickLinks(quickLinks: List<ProductDetailsQuickLink>, actionCallback: (String) -> Unit) {

    // Starts at 0.dp and only ever grows. Because it is state, raising it recomposes every row
    // with the new minimum.
    var minCellSize by remember { mutableStateOf(0.dp) }

    val filteredList = quickLinks.filter { it.isValid() }
    // Returns before any layout is emitted, so an empty or fully invalid list leaves no title or
    // padding behind.
    if (filteredList.isEmpty()) return
    
    // Five links give rows of 2, 2 and 1.
    val groupedLinks = filteredList.chunked(2)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 64.dp)
            .background(colorResource(id = R.color.background_white))
    ) {
        val title = remember { NNSettingsString("ProductDetailsQuicklinksTitle") }
        Text(
            text = title,
            style = typography.h1,
            modifier = Modifier.padding(bottom = 24.dp)
        )

        // The reporter lambda reads minCellSize through its state delegate when it is called, so
        // it compares against the current value and only raises it. The shared minimum therefore
        // never shrinks, even if a cell later measures shorter.
        groupedLinks.forEach { links ->
            ProductDetailsQuickLinkRow(links, actionCallback, minCellSize, remember { { newSize: Dp -> if (newSize > minCellSize) { minCellSize = newSize } } })
        }

    }
}

@Composable
fun ProductDetailsQuickLink(
    link: ProductDetailsQuickLink,
    actionCallback: (String) -> Unit,
    minCellHeight: Dp,
    onDpComputed: (Dp) -> Unit,
    modifier: Modifier,
) {

    val density = LocalDensity.current
    // Remembered per link and callback. A null action makes the click do nothing, and the trailing
    // Unit gives the lambda the () -> Unit type that the click handler needs.
    val onClick = remember(link, actionCallback) {
        {
            link.action?.let { actionCallback(it) }
            Unit
        }
    }
    // Rebuilt whenever density, the minimum or the reporter changes, so the comparison never uses
    // a stale minimum.
    val onDpThresholdCallback = remember(density, minCellHeight, onDpComputed) {
        { size: IntSize ->
            // Only a height above the current minimum is reported.
            val height = with(density) { size.height.toDp() }
            // At density 2, a 120 px cell is 60 dp, and it is reported only while the minimum is
            // below 60 dp.
            if (height > minCellHeight) onDpComputed(height)
        }
    }

    // The outer background, 2 dp padding and inner background together draw the border.
    // onSizeChanged sits inside the border, so it measures the same area that defaultMinSize
    // constrains.
    Box(modifier = modifier
        .noRippleClickable(onClick = onClick)
        .background(colorResource(id = R.color.pdp_quicklinks_border))
        .padding(2.dp) //this is the size of the border
        .background(colorResource(id = R.color.background_white))
        .onSizeChanged(onDpThresholdCallback)
        .defaultMinSize(minHeight = minCellHeight),
        contentAlignment = Alignment.Center) {

        // A null label shows empty text but the cell still renders.
        Text(
            text = link.label ?: "",
            textAlign = TextAlign.Center,
            style = typography.DinNextMedium16,
            modifier = Modifier.fillMaxWidth()
                .padding(12.dp))

    }

}

@Composable
fun ProductDetailsQuickLinkRow(
    quickLinks: List<ProductDetailsQuickLink>,
    actionCallback: (String) -> Unit,
    minCellHeight: Dp,
    onDpComputed: (Dp) -> Unit,
) {

    // IntrinsicSize.Max makes the row as tall as its tallest cell.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        quickLinks.forEach { link ->
            ProductDetailsQuickLink(link, actionCallback, minCellHeight, onDpComputed, Modifier.testTag("PDP_QUICK_LINK").weight(1f))
        }
        // The spacer takes the second weight, so a lone link keeps half the width instead of
        // stretching.
        if (quickLinks.size == 1) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
