/*
 * Builds the filter list content for a LazyColumn as a LazyListScope function: an optional brands
 * header, one item per filter row, then a trailing item. Each slot's composable body is wrapped
 * with composableLambdaInstance under a fixed key and cast to the item content type that the lazy
 * list expects.
 */
package productlist.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.norralix.android.shop.productlist.model.ProductListFilter
import basket.composable.ComposableContentLambda
import kotlinx.coroutines.CoroutineScope
import app.productlist.FilterPage
import app.productlist.ProductListUiState

/** LazyColumn content: a header item for brand filters, the filter items and a trailing item. */
@Suppress("UNCHECKED_CAST")
class ProductListLazyContent(
    private val filter: ProductListFilter,
    private val itemCount: Int,
    private val brandsHeaderState: MutableState<*>,
    private val pagerItem: FilterPage,
    private val pagerPages: List<FilterPage>,
    private val expanded: Boolean,
    private val viewState: ProductListUiState,
    private val onFilterTap: z1.o_2,
    private val scope: CoroutineScope,
    private val onSelect: (FilterPage) -> Unit,
    private val onDismiss: (FilterPage) -> Unit,
    private val listState: MutableState<*>,
    private val showFooter: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Only the Brands filter gets the header, so with itemCount 5 the list has 7 entries for
        // brands and 6 otherwise.
        if (filter is ProductListFilter.GenericOptionType.Brands) {
            lazyListScope.item(content = composableLambdaInstance(-1138354918, true, ComposableContentLambda(
                brandsHeaderState, 9
            )) as @Composable LazyItemScope.() -> Unit)
        }
        // The call order sets the list order; each row index goes to FilterPagerItemsLambda
        // together with the page, the selection callbacks and listState.
        lazyListScope.items(count = itemCount, itemContent = composableLambdaInstance(
            -1605753876, true, FilterPagerItemsLambda(
                pagerItem, pagerPages, expanded, viewState, onFilterTap, scope, onSelect, onDismiss, listState
            )) as @Composable LazyItemScope.(Int) -> Unit)
        // This item is added even when itemCount is zero, so the built list is never empty.
        lazyListScope.item(content = composableLambdaInstance(998536981, true, FilterPagerItemLambda(
            showFooter
        )) as @Composable LazyItemScope.() -> Unit)
    }
}
