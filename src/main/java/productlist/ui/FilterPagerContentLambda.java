/*
 * Holds the arguments of one filterBottomSheetPagerItems call and repeats that call when invoked
 * with a Composer; the second argument is ignored. The argument order matches the pager page call:
 * state, list state, page index, page, a flag, scope, FocusManager, then two callbacks.
 */
package productlist.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;

import app.productlist.FilterPage;
import app.productlist.ProductListUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FilterPagerContentLambda implements Function2 {
    public final CoroutineScope $scope;
    public final FocusManager $focusManager;
    public final boolean $multiSelect;
    public final Function1 $onClick;
    public final Function1 $onDismiss;
    public final int $page;
    public final FilterPage $pageItem;
    /**
     * Holds a LazyListState, not a pager state, and is passed as the call's second argument.
     */
    public final LazyListState $pagerState;
    public final ProductListUiState $state;
    public final int $$changed;

    public FilterPagerContentLambda(ProductListUiState productListUiState, LazyListState lazyListState, int i, FilterPage filterPage, boolean z, CoroutineScope coroutineScope, FocusManager focusManager, Function1 function1, Function1 function12, int i2) {
        this.$state = productListUiState;
        this.$pagerState = lazyListState;
        this.$page = i;
        this.$pageItem = filterPage;
        this.$multiSelect = z;
        this.$scope = coroutineScope;
        this.$focusManager = focusManager;
        this.$onClick = function1;
        this.$onDismiss = function12;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The call takes one changed mask and no default mask. Its low bit is set before
        // updateChangedFlags, for example 6 to 7.
        ProductListFilterBottomSheetContentKt.filterBottomSheetPagerItems(this.$state, this.$pagerState, this.$page, this.$pageItem, this.$multiSelect, this.$scope, this.$focusManager, this.$onClick, this.$onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
