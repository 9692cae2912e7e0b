/*
 * Packs two unrelated composable calls into one two-argument function chosen by $mode. One
 * constructor stores priceFilterItem arguments and the other stores filterBottomSheetPager
 * arguments. Four Object fields hold a different type per mode and are cast back in invoke.
 */
package productlist.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;

import app.productlist.ProductListUiState;

import com.norralix.android.shop.productlist.model.ProductListFilterOption;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FilterSheetSwitchLambda implements Function2 {
    // 0: price filter item, otherwise: bottom sheet pager
    public final int $mode;
    public final int $$changed;
    public final Function1 $onFilterClick;
    public final boolean $runtimeFilterSelectionReady;
    /**
     * Holds the key string in mode 0 and a PagerState in mode 1.
     */
    public final Object $pagerStateOrKey;
    /**
     * Holds the label string in mode 0 and the page list in mode 1.
     */
    public final Object $pagesOrLabel;
    /**
     * Holds a ProductListFilterOption.Price in mode 0 and a CoroutineScope in mode 1.
     */
    public final Object $scopeOrPrice;
    /**
     * Holds a FocusManager in mode 0 and the back callback in mode 1.
     */
    public final Object $onFilterBackOrFocusManager;
    public final ProductListUiState $state;

    /**
     * Sets mode 0, so invoke casts the shared fields to String, String, Price and FocusManager.
     */
    public FilterSheetSwitchLambda(String str, String str2, ProductListFilterOption.Price price, ProductListUiState productListUiState, boolean z, FocusManager focusManager, Function1 function1, int i) {
        this.$mode = 0;
        this.$pagerStateOrKey = str;
        this.$pagesOrLabel = str2;
        this.$scopeOrPrice = price;
        this.$state = productListUiState;
        this.$runtimeFilterSelectionReady = z;
        this.$onFilterBackOrFocusManager = focusManager;
        this.$onFilterClick = function1;
        this.$$changed = i;
    }

    /**
     * Sets mode 1, which the default case handles. Only 0 and 1 are ever assigned, and the fields
     * are final, so each cast in invoke matches its constructor.
     */
    public FilterSheetSwitchLambda(ProductListUiState productListUiState, PagerState pagerState, List list, boolean z, CoroutineScope coroutineScope, Function1 function1, Function1 function12, int i) {
        this.$mode = 1;
        this.$state = productListUiState;
        this.$pagerStateOrKey = pagerState;
        this.$pagesOrLabel = list;
        this.$runtimeFilterSelectionReady = z;
        this.$scopeOrPrice = coroutineScope;
        this.$onFilterClick = function1;
        this.$onFilterBackOrFocusManager = function12;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$mode) {
            case 0:
                // Both branches set the low bit of the changed mask before updateChangedFlags. For
                // example, 0 becomes 1.
                ProductListFilterBottomSheetContentKt.priceFilterItem((String) this.$pagerStateOrKey, (String) this.$pagesOrLabel, (ProductListFilterOption.Price) this.$scopeOrPrice, this.$state, this.$runtimeFilterSelectionReady, (FocusManager) this.$onFilterBackOrFocusManager, this.$onFilterClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                // Mode 1 casts the shared fields to PagerState, List, CoroutineScope and Function1
                // to rebuild the pager call.
                ProductListFilterBottomSheetContentKt.filterBottomSheetPager(this.$state, (PagerState) this.$pagerStateOrKey, (List) this.$pagesOrLabel, this.$runtimeFilterSelectionReady, (CoroutineScope) this.$scopeOrPrice, this.$onFilterClick, (Function1) this.$onFilterBackOrFocusManager, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
