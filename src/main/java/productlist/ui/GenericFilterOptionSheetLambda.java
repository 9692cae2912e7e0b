/*
 * Keeps the arguments of one filterItem call for a generic option and makes the same call when
 * invoked with a Composer. The second invoke argument is not read, and all captured values are
 * forwarded in constructor order.
 */
package productlist.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.shop.productlist.model.ProductListFilterOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GenericFilterOptionSheetLambda implements Function2 {
    public final boolean $enabled;
    public final String $label;
    public final ProductListFilterOption.Generic $option;
    public final Function0 $onClick;
    public final boolean $selected;
    public final boolean $visible;
    public final int $$changed;

    public GenericFilterOptionSheetLambda(ProductListFilterOption.Generic generic, boolean z, String str, boolean z2, boolean z3, Function0 function0, int i) {
        this.$option = generic;
        this.$selected = z;
        this.$label = str;
        this.$enabled = z2;
        this.$visible = z3;
        this.$onClick = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The stored changed mask gets its low bit set before updateChangedFlags. For example, 8
        // becomes 9, while the field keeps 8.
        ProductListFilterBottomSheetContentKt.filterItem(this.$option, this.$selected, this.$label, this.$enabled, this.$visible, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
