/*
 * Returns the lazy-list item content for one pager indicator. Each item works out a window around
 * the current page, sizes its dot by how far its index lies outside that window, and crossfades
 * between the selected and unselected looks. The remembered values are keyed on the current page,
 * so they are rebuilt only when it changes.
 */
package shop.productdetails.composable

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlin.math.max
import kotlin.math.min

internal fun ImagePagerIndicatorsItem(
    pagerState: PagerState,
    pageCount: Int,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val scale = remember(pagerState.currentPage) {
        // This is the window's lower edge. With 10 pages on page 8, min(8, 6) gives 6, so near the
        // end the window reaches further back.
        mutableIntStateOf(
            min(
                pagerState.currentPage,
                pageCount - 4
            )
        )
    }
    val translate = remember(pagerState.currentPage) {
        // This is the upper edge, kept at 3 or higher. On page 0 with 10 pages, indices up to 4
        // stay large.
        mutableIntStateOf(
            max(
                pagerState.currentPage,
                3
            )
        )
    }
    val isAnimating = remember(pagerState.currentPage) {
        // With more than seven pages, indicators shrink the further they lie outside the current range
        mutableStateOf(
            if (pageCount <= 7) {
                LargeIndicatorDimensions
            } else if (scale.intValue - index <= 3 && index - translate.intValue <= 3) {
                // With 10 pages on page 5, both edges are 5. Index 7 lies two past the edge and
                // gets the medium size, index 8 gets small, and index 9 gets none.
                if (scale.intValue - index <= 2 && index - translate.intValue <= 2) {
                    if (scale.intValue - index <= 1 && index - translate.intValue <= 1) {
                        LargeIndicatorDimensions
                    } else {
                        MediumIndicatorDimensions
                    }
                } else {
                    SmallIndicatorDimensions
                }
            } else {
                NoIndicatorDimensions
            }
        )
    }

    Crossfade(
        targetState = (index == pagerState.currentPage),
        label = "ProductDetailsImagePagerIndicator"
    ) { selected ->
        ProductDetailsImagePagerIndicator(
            isAnimating.value,
            selected
        )
    }
}
