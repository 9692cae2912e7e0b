/*
 * Reruns one of two composables that take a list, chosen by kind, as a Function2 over a Composer
 * and an ignored int. The stored flags get bit 0 set before updateChangedFlags, and the same items
 * and flags are passed on whichever branch runs.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import rewards.composable.RewardsRenewalBottomSheetContentKt;

import java.util.List;

public final class ListContentWrapper implements Function2 {
    public final int kind;
    public final List items;
    public final int flags;

    /**
     * The argument order is items, flags, kind, which differs from the field order.
     */
    public ListContentWrapper(List items, int flags, int kind) {
        this.kind = kind;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // Kind 0 shows the out-of-stock sheet content; any other value, negatives included, shows
        // the rewards renewal list.
        switch (kind) {
            case 0:
                OutOfStockBottomSheetContentKt.OutOfStockBottomSheetContent(this.items, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                RewardsRenewalBottomSheetContentKt.RewardsRenewalUnorderedList(this.items, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
