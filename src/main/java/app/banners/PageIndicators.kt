/*
 * Draws one fixed-size dot per page in a start-aligned row and highlights the dot whose index
 * equals the pager's current page after mapping it through currentPageIndex.
 */
package app.banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Later defaults build on earlier ones: the inactive color is the active color at 0.38 alpha, and
 * the dot height and spacing both default to the dot width.
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    modifier:         Modifier          = Modifier,
    pageCount:        Int               = pagerState.pageCount,
    currentPageIndex: (page: Int) -> Int = { it },
    activeColor:      Color             = LocalContentColor.current.copy(alpha = 1f),
    inactiveColor:    Color             = activeColor.copy(alpha = 0.38f),
    dotWidth:         Dp                = 8.dp,
    dotHeight:        Dp                = dotWidth,
    spacing:          Dp                = dotWidth,
    shape:            Shape             = CircleShape,
) {
    Box(modifier, contentAlignment = Alignment.CenterStart) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val unselectedModifier = Modifier
                .size(dotWidth, dotHeight)
                .background(inactiveColor, shape)
            // The active color is painted over the inactive fill, so with the default full-alpha
            // active color the inactive layer is hidden.
            val selectedModifier = unselectedModifier.background(activeColor, shape)
            // A pageCount of zero draws no dots. If, with mapping { it % 3 }, page 4 maps to index
            // 1, the second dot is highlighted. A mapped index outside the range highlights none.
            for (i in 0 until pageCount) {
                Box(
                    modifier = if (i == currentPageIndex(pagerState.currentPage)) {
                        selectedModifier
                    } else {
                        unselectedModifier
                    }
                )
            }
        }
    }
}
