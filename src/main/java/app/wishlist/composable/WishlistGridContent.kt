/*
 * Builds the content of a lazy grid: a header item holding the title, followed by one grid cell
 * per list entry. Grid layout settings are passed through unchanged to each WishlistGridItem,
 * along with the callback that renders an item.
 */
package app.wishlist.composable

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text

// Grid content: a count header spanning the whole row, then one cell per wishlist item.
class WishlistGridContent(
    private val items: List<MultipleListContent<out WishlistModel>>,
    private val count: Int,
    private val title: String,
    private val contentPadding: r1.x_2,
    private val density: androidx.compose.ui.unit.Density,
    private val textStyle: s2.b0_2,
    private val itemContent: (WishlistModel) -> Unit
) : (LazyGridScope) -> Unit {
    /**
     * Because the class is itself a function of LazyGridScope, an instance can be passed wherever
     * a grid content lambda is expected.
     */
    override fun invoke(scope: LazyGridScope) = with(scope) {
        // The fixed key gives the header a stable identity across recompositions, and the number
        // of columns it spans is taken from count.
        item(key = "WishlistCount", span = { GridItemSpan(count) }) { Text(text = title) }
        // These items have no key, so each cell is identified only by its position in the list.
        items(items = items) { item ->
            WishlistGridItem(
                item = item,
                contentPadding = contentPadding,
                density = density,
                textStyle = textStyle,
                itemContent = itemContent,
            )
        }
    }
}
