/*
 * Draws a fixed-size product card for carousels: a Box whose full-width Column holds the caller's
 * content, with an optional placeholder drawn over it in the top-end corner. The first overload
 * turns a HomescreenSection into a test tag string and passes everything else through to the
 * second overload. The second overload applies the size, a ripple-free click handler and that tag.
 */
@file:JvmName("StandardProductCarouselItemKt")

package app.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier

@Composable
fun StandardProductCarouselItem(
    productCarouselType: HomescreenSection,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (BoxScope.() -> Unit)? = null,
    width: Dp = 150.dp, height: Dp = 370.dp,
    onClick: (() -> Unit)? = null
) {
    // Test tag is picked once for the carousel type and kept for the item's lifetime
    val title = remember {
        // Any Homescreen variant gets one shared tag, and each other section gets its own. Because
        // this `when` is used as a value and has no else branch, a new HomescreenSection case will
        // not compile until it is given a tag here.
        when (productCarouselType) {
            is HomescreenSection.Homescreen -> "PRODUCT_CAROUSEL_CELL_ITEM"
            HomescreenSection.RenneMex -> "PDP_PRODUCT_RECOMMENDATIONS_CAROUSEL_ITEM"
            HomescreenSection.RecentlyViewed -> "PDP_RECENTLY_VIEWED_CAROUSEL_ITEM"
            HomescreenSection.YouMayAlsoLike -> "PDP_YMAL_CAROUSEL_ITEM"
        }
    }
    StandardProductCarouselItem(
        modifier = modifier,
        width = width, height = height,
        onClick = onClick,
        title = title,
        content = content,
        placeholder = placeholder
    )
}

/**
 * Takes the test tag directly. By default the card is 150 by 370 dp.
 */
@Composable
fun StandardProductCarouselItem(
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (BoxScope.() -> Unit)? = null,
    width: Dp = 150.dp, height: Dp = 370.dp,
    onClick: (() -> Unit)? = null,
    title: String = ""
) {
    // The placeholder is composed after the Column, so it draws on top of the content. TopEnd
    // alignment pins it to the upper-right corner.
    Box(
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The click lambda is remembered per onClick, so recompositions with the same
                // handler reuse it. When onClick is null, the lambda does nothing.
                content.invoke(this)
            }
            placeholder?.invoke(this)
        },
        modifier = modifier
            .size(width = width, height = height)
            .noRippleClickable(onClick = remember(onClick) { { onClick?.invoke() } })
            .testTagModifier(title),
        contentAlignment = Alignment.TopEnd,
    )
}
