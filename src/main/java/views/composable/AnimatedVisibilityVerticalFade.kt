/*
 * Wraps Compose's AnimatedVisibility so the content expands vertically while fading in and shrinks
 * vertically while fading out, with fromTop choosing whether the top or bottom edge is the anchor.
 */
package views.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityVerticalFade(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
    modifier: Modifier = Modifier,
    fromTop: Boolean = true
) {
    // Enter and exit use the same edge, so with fromTop false the content opens from the bottom
    // edge and collapses back toward it.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(expandFrom = if (fromTop) Alignment.Top else Alignment.Bottom) + fadeIn(),
        exit = shrinkVertically(shrinkTowards = if (fromTop) Alignment.Top else Alignment.Bottom) + fadeOut(),
        modifier = modifier
    ) {
        content()
    }
}
