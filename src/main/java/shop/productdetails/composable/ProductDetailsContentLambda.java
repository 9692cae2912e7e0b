/*
 * Re-runs one of two product-details composables with the same captured state and three callbacks.
 * Mode 0 targets the product info section, and any other mode targets the full product details
 * screen.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productdetails.ProductDetailsUiState;

public final class ProductDetailsContentLambda implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int mode;
    public final ProductDetailsUiState $state;
    public final Function1 $onPrimaryCta;
    public final Function1 $onAction;
    public final Function1 $onSecondaryAction;
    /**
     * Changed flags from the first call; invoke ORs in the force bit 1 and passes the result
     * through updateChangedFlags, so the re-run recomposes instead of skipping.
     */
    public final int $$changed;

    public ProductDetailsContentLambda(ProductDetailsUiState productDetailsUiState, Function1 onPrimaryCta, Function1 onAction, Function1 onSecondaryAction, int changed, int mode) {
        this.mode = mode;
        this.$state = productDetailsUiState;
        this.$onPrimaryCta = onPrimaryCta;
        this.$onAction = onAction;
        this.$onSecondaryAction = onSecondaryAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches pass identical arguments, so the mode alone decides which composable
        // redraws.
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ProductDetailsUIKt.ProductDetailsProductInfo(this.$state, this.$onPrimaryCta, this.$onAction, this.$onSecondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ProductDetailsUIKt.ProductDetailsUI(this.$state, this.$onPrimaryCta, this.$onAction, this.$onSecondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
