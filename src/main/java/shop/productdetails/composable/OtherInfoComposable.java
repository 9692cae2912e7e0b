/*
 * Restart lambda for two product-details composables that take the UI state, a Function1 and a
 * changed mask. The variant given to the constructor decides the target: 0 calls
 * ProductDetailsImageSnackbar again, and any other value calls ProductDetailsOtherInfo again. Both
 * calls use the stored state and callback, the supplied Composer, and the mask with bit 0 set
 * through updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productdetails.ProductDetailsUiState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class OtherInfoComposable implements Function2 {
    // Selects which composable this lambda invokes.
    public final int $variant;

    public final int $$changed;

    public final ProductDetailsUiState $state;

    public final Function1 $onClick;

    /**
     * Same parameter layout as InfoSectionComposable: state, callback, mask, then variant.
     */
    public OtherInfoComposable(
            ProductDetailsUiState productDetailsUiState, Function1 onClick, int changed, int variant) {
        this.$variant = variant;
        this.$state = productDetailsUiState;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        // Any variant other than 0 gives ProductDetailsOtherInfo.
        switch (this.$variant) {
            case 0:
                integer.getClass();
                ProductDetailsImageCarouselKt.ProductDetailsImageSnackbar(
                        this.$state,
                        this.$onClick,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                integer.intValue();
                ProductDetailsOtherInfoKt.ProductDetailsOtherInfo(
                        this.$state,
                        this.$onClick,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
