/*
 * Replays BasketProductCardKt.BasketItemInformation as a Compose callback that takes a Composer
 * and an Integer. The constructor captures the product, three Function0 actions, a Function1
 * selection callback, the editable flag and two change-flag words, and invoke hands them back in
 * the same order. Only the first flag word gets bit 0 set and goes through updateChangedFlags; the
 * second is passed on unchanged.
 */
package basket.composable;

import com.norralix.android.basket.model.BasketProduct;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BasketItemInformationLambda implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final BasketProduct $product;
    public final boolean $isEditable;
    public final Function0 $onFirstAction;
    public final Function0 $onSecondAction;
    public final Function0 $onThirdAction;
    public final Function1 $onSelect;

    public BasketItemInformationLambda(BasketProduct basketProduct, Function0 function0, Function0 function02, Function0 function03, Function1 function1, boolean z, int changed, int changed1) {
        this.$product = basketProduct;
        this.$onFirstAction = function0;
        this.$onSecondAction = function02;
        this.$onThirdAction = function03;
        this.$onSelect = function1;
        this.$isEditable = z;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * The Integer argument is only cast and unboxed, so a null or non-Integer value throws before
     * the composable is called.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        Composer $composer = (Composer) object;
        ((Integer) object2).intValue();
        BasketProduct basketProduct = this.$product;
        Function0 function0 = this.$onFirstAction;
        Function0 function02 = this.$onSecondAction;
        Function0 function03 = this.$onThirdAction;
        Function1 function1 = this.$onSelect;
        boolean z = this.$isEditable;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        BasketProductCardKt.BasketItemInformation(basketProduct, function0, function02, function03, function1, z, $composer, $changed, this.$changed1);
        return Unit.INSTANCE;
    }
}
