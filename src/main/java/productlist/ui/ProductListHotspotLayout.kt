/*
 * Lays out the product list body inside a column: a Box that takes the remaining weight and joins
 * the nested scroll connection, holding an optional hotspot banner above the product items. The
 * items get a header height derived from the shared scrollState plus the px offset. The banner's
 * size-change handler is built around that same scrollState, so the banner and the items work from
 * one shared value.
 */
package productlist.ui

import actions.CallbackAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import rewards.composable.FloatSetterLambda
import app.productlist.ProductListUiState

/**
 * The product list content: computes the header height from [scrollState] and the
 * given offset, then lays out the hotspot banner + product items inside a weighted box.
 */
class ProductListHotspotLayout(
    private val density: Density,
    private val scrollState: MutableFloatState,
    private val viewState: ProductListUiState,
    private val colors: d0.w0_2,
    private val onHotspotClick: (String) -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke(
        px: Float,
        nestedScrollConnection: NestedScrollConnection
    ) {
        // Negative sums clamp to zero; for example, scrollState -300 and px 200 give 0, while 150
        // and 50 give 200.
        val mainContentHeightPx = (scrollState.floatValue + px).coerceAtLeast(0.0f)
        // toInt truncates before the dp conversion, so 200.7px at density 2 becomes 100dp.
        val mainHeaderDp = with(density) { mainContentHeightPx.toInt().toDp() }
        Box(modifier = Modifier
            .weight(1.0f)
            .nestedScroll(nestedScrollConnection), contentAlignment = Alignment.TopStart) {
            val hotspotBanner = viewState.hotspotBanner
            if (hotspotBanner != null) {
                // The remember keys mean the click action is rebuilt only when onHotspotClick
                // changes, the offset only when px changes, and the size handler is created once.
                val onBannerClick = remember(onHotspotClick) { CallbackAction(onHotspotClick, 12) }
                val bannerOffset = remember(px) { HotspotBannerOffset(px) }
                val onBannerSizeChanged = remember { FloatSetterLambda(scrollState, 2) }
                ProductListHotSpot(
                    hotspotBanner,
                    density,
                    onBannerClick,
                    Modifier
                        .offset(bannerOffset)
                        .onSizeChanged(onBannerSizeChanged))
            }
            ProductListItems(
                viewState,
                mainHeaderDp,
                colors,
                density,
                onHotspotClick
            )
        }
    }
}
