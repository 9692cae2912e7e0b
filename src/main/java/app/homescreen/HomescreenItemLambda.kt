package app.homescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * @param spacing the vertical offset applied to the content
 * @param content the composable drawn inside the offset box
 */
class HomescreenItemLambda(
    val spacing: Dp,
    val content: @Composable BoxScope.() -> Unit
) {

    /**
     * The scope is not used. It only lets this be called from an item block.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {
        // offset moves the content down by spacing without changing its measured size. The item
        // keeps its height, and the shifted part can be drawn past its bounds.
        Box(Modifier.fillMaxWidth().offset(y = spacing)) {
            content()
        }
    }
}
