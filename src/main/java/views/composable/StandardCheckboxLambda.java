/*
 * Reruns StandardCheckbox_DzVHIIc during recomposition with the boolean, float, padding and
 * callback kept at construction, in that call order.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardCheckboxLambda
implements Function2 {
    public final Function0 $onCheckedChange;
    public final float $textColor;
    public final boolean $isCartEmpty;
    public final int $$changed;
    public final androidx.compose.foundation.layout.PaddingValues $modifier;
    public final int $iconResId;

    /**
     * The sixth parameter, $iconResId, sits in the final slot of the call after the change word
     * and reaches it unchanged. Only $$changed gets bit 0 set and passes through
     * updateChangedFlags.
     */
    public StandardCheckboxLambda(boolean isCartEmpty, float textColor, androidx.compose.foundation.layout.PaddingValues modifier, Function0 onCheckedChange, int changed, int iconResId) {
        this.$isCartEmpty = isCartEmpty;
        this.$textColor = textColor;
        this.$modifier = modifier;
        this.$onCheckedChange = onCheckedChange;
        this.$$changed = changed;
        this.$iconResId = iconResId;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        StandardCheckboxKt.StandardCheckbox_DzVHIIc(this.$isCartEmpty, this.$textColor, this.$modifier, this.$onCheckedChange, composer, updateChangedFlags, this.$iconResId);
        return Unit.INSTANCE;
    }
}
