/*
 * Re-invokes one of two basket composables, the informative components or the promo-code summary,
 * with a shared UI state and event callback. Both branches take the Composer from invoke and pass
 * the stored changed value with bit 0 set through updateChangedFlags; the Integer argument is
 * unboxed only to be dropped.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.lambdas.BasketUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BasketInformativeInvoker implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final BasketUiState state;
    public final Function1 onEvent;
    public final int changed;

    /**
     * classId is the last argument and changed the third, reversed from the field order.
     */
    public BasketInformativeInvoker(BasketUiState basketUiState, Function1 function1, int i, int i2) {
        this.classId = i2;
        this.state = basketUiState;
        this.onEvent = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                BasketInformativeComponentsKt.BasketInformativeComponents(this.state, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                BasketOrderSummaryUIKt.BasketSummaryPromoCode(this.state, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
