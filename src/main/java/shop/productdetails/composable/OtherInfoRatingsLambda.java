/*
 * Redraws one of two product-details composables with the same captured UI state and action
 * callback: variant 0 calls OtherInfoRatingsBody, and any other variant calls
 * ProductDetailsImageSnackbar. Compose calls invoke with a Composer and an Integer mask when this
 * scope has to run again.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.productdetails.ProductDetailsUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OtherInfoRatingsLambda implements Function2 {
    public final int variant;
    public final ProductDetailsUiState uiState;
    public final Function1 onAction;
    public final int changed;

    public OtherInfoRatingsLambda(ProductDetailsUiState productDetailsUiState, Function1 function1, int changed, int variant) {
        this.variant = variant;
        this.uiState = productDetailsUiState;
        this.onAction = function1;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object changedInt) {
        // The variant is fixed when the object is built. 0 picks the ratings body, and every other
        // value falls through to the snackbar branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) changedInt).intValue();
                // Setting bit 0 of the stored mask marks the call as forced, so the callee
                // recomposes instead of skipping. The mask then goes through updateChangedFlags.
                // The caller's Integer is only unboxed, so a null throws NullPointerException.
                int bodyChanged = this.changed | 1;
                OtherInfoRatingsKt.OtherInfoRatingsBody(this.uiState, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(bodyChanged));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) changedInt).getClass();
                int snackbarChanged = this.changed | 1;
                ProductDetailsImageCarouselKt.ProductDetailsImageSnackbar(this.uiState, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(snackbarChanged));
                return Unit.INSTANCE;
        }
    }
}
