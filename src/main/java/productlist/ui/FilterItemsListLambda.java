/*
 * Keeps the arguments of one pagerItem call and performs it again when invoked with a Composer as
 * the first argument; the second argument is ignored. The item list and the selected-item list go
 * to pagerItem's second and third positions respectively.
 */
package productlist.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;

import app.productlist.FilterPage;
import app.productlist.ProductListUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FilterItemsListLambda implements Function2 {
    public final int $$changed;
    /**
     * Default-argument mask, forwarded to pagerItem as is, while only $$changed is adjusted.
     */
    public final int $$default;
    public final CoroutineScope $scope;
    public final FocusManager $focusManager;
    public final int $index;
    public final List $items;
    public final boolean $multiSelect;
    public final Function1 $onItemClick;
    public final Function1 $onSelect;
    public final FilterPage $page;
    public final List $selectedItems;
    public final ProductListUiState $state;

    public FilterItemsListLambda(FilterPage filterPage, List list, List list2, int i, boolean z, ProductListUiState productListUiState, FocusManager focusManager, CoroutineScope coroutineScope, Function1 function1, Function1 function12, int i2, int i3) {
        this.$page = filterPage;
        this.$items = list;
        this.$selectedItems = list2;
        this.$index = i;
        this.$multiSelect = z;
        this.$state = productListUiState;
        this.$focusManager = focusManager;
        this.$scope = coroutineScope;
        this.$onItemClick = function1;
        this.$onSelect = function12;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The low bit of the changed mask is set before updateChangedFlags, so a stored 4 is
        // passed in as 5. The fields themselves are never modified.
        ProductListFilterBottomSheetContentKt.pagerItem(this.$page, this.$items, this.$selectedItems, this.$index, this.$multiSelect, this.$state, this.$focusManager, this.$scope, this.$onItemClick, this.$onSelect, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
