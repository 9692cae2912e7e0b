package app.homescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnhomescreens.model.SectionSpacing
import kotlinx.collections.immutable.ImmutableList

/**
 * @param sections the sections to display as a list
 * @param bottomContent an optional composable to display at the bottom of the list
 * @param topContent a composable to display at the top of the list
 * @param sectionSpacing a spacing strategy for the sections
 * @param itemPadding the offset of the bottom content
 * @param itemContent a composable responsible for displaying each section
 * @param footer handed to [itemContent] with each section
 */
class HomescreenLazyContent(
        val sections: ImmutableList<HomescreenModuleDefinition>,
        private val bottomContent: (@Composable BoxScope.() -> Unit)?,
        private val topContent: @Composable LazyItemScope.() -> Unit,
        val sectionSpacing: SectionSpacing,
        val itemPadding: Dp,
        val itemContent: @Composable (LazyItemScope, HomescreenModuleDefinition, (String?) -> Unit, Modifier) -> Boolean,
        private val footer: (String?) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The fixed key keeps this item's state when the sections change.
        scope.item(key = "topContent") { topContent() }

        // Keys must be unique in the list. Two sections of one class with the same string form
        // would throw. contentType lets item slots be reused only between sections of the same
        // class.
        scope.items(
                items = sections,
                key = { section -> section::class.simpleName.orEmpty() + section },
                contentType = { section -> section::class }
        ) { section ->
            // The section spacing arrives in pixels.
            val spacing = with(LocalDensity.current) {
                Modifier.padding(
                    start = sectionSpacing.left.toDp(), top = sectionSpacing.top.toDp(),
                    end = sectionSpacing.right.toDp(), bottom = sectionSpacing.bottom.toDp()
                )
            }
            Box {
                // The footer is not drawn here. It is handed to itemContent with each section.
                itemContent(this@items, section, footer, spacing)
            }
        }

        // With no bottomContent, no bottom item is added. Its offset reuses itemPadding, the same
        // gap placed above each section.
        bottomContent?.let { bottom ->
            scope.item(key = "bottomContent") { HomescreenItemLambda(itemPadding, bottom)(this) }
        }
    }
}
