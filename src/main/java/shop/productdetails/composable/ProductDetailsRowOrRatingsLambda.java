/*
 * Re-runs either an info row or a ratings star bar, picked by mode, with a shared float start
 * padding and the captured changed flags.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function2;
import java.util.Map;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Shared restart lambda. Mode 0 expects an InfoRowType in $data and any other mode a Map.
 * A mismatch fails with a ClassCastException when invoked.
 */
public final class ProductDetailsRowOrRatingsLambda implements Function2 {
    // Selects which composable this shared lambda class calls.
    public final int mode;
    /**
     * Untyped so one field can carry the data for either target; the constructor takes it last,
     * after the flags, padding and mode.
     */
    public final Object $data;
    public final float $ratingsStartPadding;
    public final int $$changed;

    /**
     * Stores mode with no range check, so any value other than 0 takes the Map branch.
     */
    public ProductDetailsRowOrRatingsLambda(int changed, float ratingsStartPadding, int mode, Object data) {
        this.mode = mode;
        this.$data = data;
        this.$ratingsStartPadding = ratingsStartPadding;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches OR the force bit 1 into $$changed and pass it through updateChangedFlags,
        // so the restarted call recomposes instead of skipping.
        switch (this.mode) {
            case 0: {
                InfoRowType data = (InfoRowType) this.$data;
                Composer composer = (Composer) composerArg;
                ProductDetailsInfoRowKt.ProductDetailsInfoRow(data, this.$ratingsStartPadding, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Map dto = (Map) this.$data;
                Composer composer = (Composer) composerArg;
                RatingsStarBarKt.RatingsStarBar(dto, this.$ratingsStartPadding, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
