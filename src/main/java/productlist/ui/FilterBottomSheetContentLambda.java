/*
 * Holds every argument of one ProductListFilterBottomSheetContent call and makes that call again
 * when invoked with a Composer, so the sheet content can be recomposed with the same inputs. Only
 * the first argument of invoke is used; the second is ignored.
 */
package productlist.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.productlist.ProductListUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FilterBottomSheetContentLambda implements Function2 {
    public final ProductListUiState $state;
    public final PagerState $pagerState;
    public final CoroutineScope $scope;
    public final Function1 $onFilterClick;
    public final Function1 $onPageChange;
    public final Function1 $onBack;
    public final Function0 $onDismiss;
    /**
     * Changed mask for the call. It is stored as built and adjusted on each invoke, so every call
     * starts from the same value.
     */
    public final int $$changed;
    /**
     * Passed through untouched as the call's last argument, unlike $$changed.
     */
    public final int $$dirty;

    public FilterBottomSheetContentLambda(ProductListUiState productListUiState, PagerState pagerState, CoroutineScope coroutineScope, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i, int i2) {
        this.$state = productListUiState;
        this.$pagerState = pagerState;
        this.$scope = coroutineScope;
        this.$onFilterClick = function1;
        this.$onPageChange = function12;
        this.$onBack = function13;
        this.$onDismiss = function0;
        this.$$changed = i;
        this.$$dirty = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The low bit of the changed mask, which Compose reads as a forced run, is set before
        // updateChangedFlags. For example, 6 becomes 7.
        ProductListFilterBottomSheetContentKt.ProductListFilterBottomSheetContent(this.$state, this.$pagerState, this.$scope, this.$onFilterClick, this.$onPageChange, this.$onBack, this.$onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$dirty);
        return Unit.INSTANCE;
    }
}
