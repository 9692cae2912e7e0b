/*
 * Turns nested scroll deltas into a clamped upward offset for a collapsible area. The offset and
 * the scroll connection are both handed to content to apply.
 */
package views.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.max
import kotlin.math.min

@Composable
fun ScrollCollapse(collapsingAreaHeightPx: State<Float>, content: @Composable (translationPx: Float, nestedScrollConnection: NestedScrollConnection) -> Unit) {
    val translationPx = remember { mutableFloatStateOf(0f) }
    val totalScroll = remember { mutableFloatStateOf(0f) }

    // The connection is remembered without keys but reads collapsingAreaHeightPx.value on every
    // scroll, so height changes still apply.
    val nestedScrollInterop = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // The total never rises above 0. With a height of 200, scrolling -150 then -100
                // gives a total of -250 and a translation of -200. Scrolling back +100 gives -150.
                totalScroll.floatValue = min(totalScroll.floatValue + available.y, 0f)
                translationPx.floatValue = max(-collapsingAreaHeightPx.value, totalScroll.floatValue)
                // Nothing is consumed, so the child still receives the full scroll.
                return Offset.Zero
            }
        }
    }

    content(translationPx.floatValue, nestedScrollInterop)
}
