/*
 * Restarts the basket order summary composable for a recomposed scope, passing the captured
 * BasketUiState and action callback. The variant 0 branch and the default branch make the same
 * call with the same arguments, so the variant value does not change the outcome.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.lambdas.BasketUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OrderSummaryRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * Flag word from the original call. Each restart passes it with bit 0 set so
     * BasketOrderSummaryUI runs its body; for example 4 | 1 = 5 and 5 | 1 = 5 before
     * updateChangedFlags is applied.
     */
    public final int $changed;
    public final Function1 onAction;
    public final BasketUiState summary;

    /**
     * variant only selects the branch; summary and onAction are stored the same way for every
     * value.
     */
    public OrderSummaryRenderer(BasketUiState basketUiState, Function1 onAction, int changed, int variant) {
        this.variant = variant;
        this.summary = basketUiState;
        this.onAction = onAction;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BasketUiState basketUiState = this.summary;
                Function1 onAction = this.onAction;
                BasketOrderSummaryUIKt.BasketOrderSummaryUI(basketUiState, onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BasketUiState basketUiState = this.summary;
                Function1 onAction = this.onAction;
                BasketOrderSummaryUIKt.BasketOrderSummaryUI(basketUiState, onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
