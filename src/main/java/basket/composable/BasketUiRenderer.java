/*
 * Restarts one of two composables for a recomposed scope: the basket UI built from a
 * BasketUiState, or product-details snackbars drawn in a BoxScope. Each constructor fixes the
 * variant and decides what the shared content and state fields hold, and the matching branch casts
 * them back. Both branches pass reloadContent and the two callbacks through unchanged, together
 * with the stored flag word.
 */
package basket.composable;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.productdetails.ProductDetailsUiState;
import app.ui.lambdas.BasketUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.ProductDetailsSnackbarsKt;

public final class BasketUiRenderer implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * Flag word from the original call, reused for every restart of this scope.
     */
    public final int changed;
    public final boolean $reloadContent;
    /**
     * Holds a BasketUiState for variant 0 and a BoxScope for variant 1.
     */
    public final Object content;
    public final Function1 onAction;
    public final Function1 onDismiss;
    /**
     * Holds the state callback for variant 0 and a ProductDetailsUiState for variant 1.
     */
    public final Object state;

    /**
     * Variant 0 stores the final Function1 in state, not onAction, and it reaches BasketUI as the
     * fifth argument.
     */
    public BasketUiRenderer(BasketUiState basketUiState, boolean reloadContent, Function1 onDismiss, Function1 onAction, Function1 state, int changed) {
        this.variant = 0;
        this.content = basketUiState;
        this.$reloadContent = reloadContent;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                BasketUiState basketUiState = (BasketUiState) this.content;
                Function1 stateCallback = (Function1) this.state;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // changed | 1 forces the restarted call to execute rather than skip.
                BasketUIKt.BasketUI(basketUiState, this.$reloadContent, this.onDismiss, this.onAction, stateCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                BoxScope scope = (BoxScope) this.content;
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) this.state;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ProductDetailsSnackbarsKt.ProductDetailsSnackbars(scope, productDetailsUiState, this.$reloadContent, this.onDismiss, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 1 stores the receiver scope in content, so the snackbars compose inside that box.
     */
    public BasketUiRenderer(BoxScope scope, ProductDetailsUiState productDetailsUiState, boolean reloadContent, Function1 onDismiss, Function1 onAction, int changed) {
        this.variant = 1;
        this.content = scope;
        this.state = productDetailsUiState;
        this.$reloadContent = reloadContent;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.changed = changed;
    }
}
