/*
 * Content for each index of a lazy items block. It decides from the changed mask and the index
 * whether to run, then composes one pagerItem for that index. The item list comes from a
 * MutableState read during composition, while the captured $items list fills pagerItem's third
 * position.
 */
package productlist.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.focus.FocusManager;

import app.productlist.FilterPage;
import app.productlist.ProductListUiState;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class FilterPagerItemsLambda implements Function4 {
    public final CoroutineScope $scope;
    public final FocusManager $focusManager;
    public final List $items;
    public final boolean $multiSelect;
    public final Function1 $onItemClick;
    public final Function1 $onSelect;
    public final FilterPage $page;
    public final ProductListUiState $state;
    /**
     * Its value is read on every run, so composition that reads it follows later changes to it.
     */
    public final MutableState $itemsState;

    public FilterPagerItemsLambda(FilterPage filterPage, List list, boolean z, ProductListUiState productListUiState, FocusManager focusManager, CoroutineScope coroutineScope, Function1 function1, Function1 function12, MutableState itemsState) {
        this.$page = filterPage;
        this.$items = list;
        this.$multiSelect = z;
        this.$state = productListUiState;
        this.$focusManager = focusManager;
        this.$scope = coroutineScope;
        this.$onItemClick = function1;
        this.$onSelect = function12;
        this.$itemsState = itemsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int i = (Integer) obj2;
        Composer composer = (Composer) obj3;
        int i2 = (Integer) obj4;
        Intrinsics.checkNotNullParameter(lazyItemScope, "$this$items");
        // When the index bits under 48 are unknown (0), they are filled from composer.changed: 32
        // for changed and 16 for same.
        if ((i2 & 48) == 0) {
            i2 |= composer.changed(i) ? 32 : 16;
        }
        // The body runs unless i2 & 145 equals 144. For example, i2 = 144 skips, while 160 gives
        // 128 and runs.
        if (composer.shouldExecute((i2 & 145) != 144, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1605753876, i2, -1, "com.norralix.android.shop.productlist.composable.ProductListFilterBottomSheetPagerItems.<anonymous>.<anonymous>.<anonymous> (ProductListFilterBottomSheetContent.kt:382)");
            }
            // Index bits move from mask 112 to mask 7168, so 32 becomes 2048. The default mask is
            // 0.
            ProductListFilterBottomSheetContentKt.pagerItem(this.$page, (List) this.$itemsState.getValue(), this.$items, i, this.$multiSelect, this.$state, this.$focusManager, this.$scope, this.$onItemClick, this.$onSelect, composer, (i2 << 6) & 7168, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
