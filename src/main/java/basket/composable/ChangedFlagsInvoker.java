/*
 * Reruns BasketItemGiftInformation with a stored int as a Function2 over a Composer and an ignored
 * int, passing flags with bit 0 set through updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagsInvoker implements Function2 {
    /**
     * Passed unchanged as the first argument of BasketItemGiftInformation.
     */
    public final int value;
    public final int flags;

    public ChangedFlagsInvoker(int value, int flags) {
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        BasketProductCardKt.BasketItemGiftInformation(value, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
