/*
 * Restart lambda for two product-details composables that take the UI state, a Function1 and a
 * changed mask. The variant passed to the constructor picks the target: 0 calls
 * AddedToBasketContent again, and any other value calls ProductDetailsCarousels again. Each call
 * uses the stored values, the supplied Composer and the mask with bit 0 set via
 * updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productdetails.ProductDetailsUiState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class InfoSectionComposable implements Function2 {
    public final int $changed;

    // Selects which composable this lambda invokes.
    public final int $variant;

    public final ProductDetailsUiState $state;

    /**
     * The same Function1 goes to whichever composable the variant selects.
     */
    public final Function1 $bag;

    /**
     * The variant comes last, after the mask, and is not checked; every value other than 0 means
     * the carousels.
     */
    public InfoSectionComposable(
            ProductDetailsUiState productDetailsUiState, Function1 bag, int changed, int variant) {
        this.$variant = variant;
        this.$state = productDetailsUiState;
        this.$bag = bag;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.$variant) {
            case 0:
                ProductDetailsSnackbarsKt.AddedToBasketContent(
                        this.$state,
                        this.$bag,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            default:
                ProductDetailsUIKt.ProductDetailsCarousels(
                        this.$state,
                        this.$bag,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
