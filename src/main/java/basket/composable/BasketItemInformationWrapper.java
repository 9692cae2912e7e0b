/*
 * Stores every argument of one BasketItemInformation call so the call can be rerun later as a
 * Function2 over a Composer and an int. invoke forwards the product, the four callbacks and
 * showActions unchanged and in constructor order, passes defaults as is, and passes the stored
 * changed bits through updateChangedFlags after setting bit 0.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.basket.model.BasketProduct;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BasketItemInformationWrapper implements Function2 {
    public final BasketProduct product;
    public final boolean showActions;
    public final Function0 onIncrement;
    public final Function0 onDecrement;
    public final Function0 onRemove;
    public final Function1 onQuantityChange;
    /**
     * Changed-parameter bits from the first call; invoke ORs in 1 before each rerun, so the stored
     * value itself never changes.
     */
    public final int changed;
    public final int defaults;

    public BasketItemInformationWrapper(BasketProduct product, Function0 onIncrement, Function0 onDecrement, Function0 onRemove, Function1 onQuantityChange, boolean showActions, int changed, int defaults) {
        this.product = product;
        this.onIncrement = onIncrement;
        this.onDecrement = onDecrement;
        this.onRemove = onRemove;
        this.onQuantityChange = onQuantityChange;
        this.showActions = showActions;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The int argument is unboxed but ignored; the rerun takes its flags only from the stored
        // changed value.
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // Example: changed 4 becomes 5 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        BasketProductCardKt.BasketItemInformation(product, onIncrement, onDecrement, onRemove, onQuantityChange, showActions, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
