/*
 * Stores the arguments of one pagerItem call plus a mode value, and calls pagerItem with them when
 * invoked with a Composer as the first argument. Both switch cases make the same call with the
 * same arguments, so the result is identical whatever mode was given.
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

public final class FilterItemsSectionLambda implements Function2 {
    /**
     * Last constructor parameter but assigned first. Case 0 and default share one behaviour, so no
     * value alters the call.
     */
    public final int $mode;
    public final int $$changed;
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

    public FilterItemsSectionLambda(FilterPage filterPage, List list, List list2, int i, boolean z, ProductListUiState productListUiState, FocusManager focusManager, CoroutineScope coroutineScope, Function1 function1, Function1 function12, int i2, int i3, int i4) {
        this.$mode = i4;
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
        // The low bit of the changed mask is set before updateChangedFlags in either case, so a
        // stored 2 becomes 3. The second invoke argument is never read.
        switch (this.$mode) {
            case 0:
                ProductListFilterBottomSheetContentKt.pagerItem(this.$page, this.$items, this.$selectedItems, this.$index, this.$multiSelect, this.$state, this.$focusManager, this.$scope, this.$onItemClick, this.$onSelect, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                ProductListFilterBottomSheetContentKt.pagerItem(this.$page, this.$items, this.$selectedItems, this.$index, this.$multiSelect, this.$state, this.$focusManager, this.$scope, this.$onItemClick, this.$onSelect, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
