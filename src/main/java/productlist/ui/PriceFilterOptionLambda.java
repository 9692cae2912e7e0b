/*
 * Stores the arguments of one priceFilterItem call, namely key, label, Price option, ui state,
 * enabled flag, FocusManager and value callback, and repeats the call when invoked with a
 * Composer. The second invoke argument is ignored.
 */
package productlist.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;

import app.productlist.ProductListUiState;

import com.norralix.android.shop.productlist.model.ProductListFilterOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PriceFilterOptionLambda implements Function2 {
    public final boolean $enabled;
    public final FocusManager $focusManager;
    public final String $key;
    public final String $label;
    public final Function1 $onValueChange;
    public final ProductListFilterOption.Price $price;
    public final ProductListUiState $state;
    public final int $$changed;

    public PriceFilterOptionLambda(String str, String str2, ProductListFilterOption.Price price, ProductListUiState productListUiState, boolean z, FocusManager focusManager, Function1 function1, int i) {
        this.$key = str;
        this.$label = str2;
        this.$price = price;
        this.$state = productListUiState;
        this.$enabled = z;
        this.$focusManager = focusManager;
        this.$onValueChange = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the changed mask is adjusted: its low bit is set before updateChangedFlags, so 4
        // becomes 5.
        ProductListFilterBottomSheetContentKt.priceFilterItem(this.$key, this.$label, this.$price, this.$state, this.$enabled, this.$focusManager, this.$onValueChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
