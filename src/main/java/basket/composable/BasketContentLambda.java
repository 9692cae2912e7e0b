/*
 * Renders the basket body inside a composable slot. When showList is set it draws the product list
 * with the remove, quantity and empty-action callbacks. Otherwise it draws the empty-basket
 * screen, which receives only the empty action. The values are captured once at construction and
 * read on each invocation, which the Compose runtime drives with a Composer and a changed-flags
 * integer.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.ui.lambdas.BasketUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BasketContentLambda implements Function2 {
    public final BasketUiState basket;
    public final boolean compact;
    public final Function1 onEmptyAction;
    public final Function1 onQuantity;
    public final Function1 onRemove;
    public final boolean showList;

    public BasketContentLambda(boolean showList, BasketUiState basketUiState, boolean compact, Function1 onRemove, Function1 onQuantity, Function1 onEmptyAction) {
        this.showList = showList;
        this.basket = basketUiState;
        this.compact = compact;
        this.onRemove = onRemove;
        this.onQuantity = onQuantity;
        this.onEmptyAction = onEmptyAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Runs the body unless the low two flag bits equal 2 and the composer allows skipping. For
        // example, changed = 2 gives (2 & 3) == 2, so the body may be skipped, while changed = 3
        // gives 3 != 2 and forces execution.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2064802559, changed, -1, "com.norralix.android.basket.composable.BasketUI.<anonymous>.<anonymous>.<anonymous> (BasketUI.kt:35)");
            }
            Function1 onEmptyAction = this.onEmptyAction;
            if (this.showList) {
                // Each branch sits in its own replace group, so flipping showList replaces the
                // other branch's slots instead of reusing them.
                composer.startReplaceGroup(-11373278);
                BasketListKt.BasketList(this.basket, this.compact, this.onRemove, this.onQuantity, onEmptyAction, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-11025985);
                BasketEmptyScreenKt.BasketEmptyScreen(onEmptyAction, composer, 0);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the content this group emitted earlier in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
