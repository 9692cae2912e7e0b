/*
 * Wraps two composables that each take a list and two callbacks as a Function2 run with a Composer
 * and a flags integer. Variant 0 is a benefits carousel and any other variant is address list
 * rows. The captured changed flags, with the lowest bit set, are passed on through
 * updateChangedFlags.
 */
package rewards.composable;

import app.addressbook.AddressBookUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {
    // Selects which composable invoke forwards to.
    public final int variant;
    public final List items;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final int changed;

    /**
     * Both callbacks are passed through by position, so their meaning is set by whichever
     * composable the variant selects.
     */
    public ListContentLambda(List items, Function1 firstCallback, Function1 secondCallback, int changed, int variant) {
        this.variant = variant;
        this.items = items;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        switch (variant) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RewardsPageBenefitsKt.BenefitsCarousel(items, firstCallback, secondCallback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AddressBookUiKt.AddressListRows(items, firstCallback, secondCallback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
