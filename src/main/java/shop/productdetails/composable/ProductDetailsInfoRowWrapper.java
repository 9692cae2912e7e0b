/*
 * Re-runs ProductDetailsInfoRow with a captured row type, start padding and changed flags.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ProductDetailsInfoRowWrapper implements Function2 {
    public final InfoRowType $data;
    /**
     * Passed through as is as the row's second argument.
     */
    public final float $ratingsStartPadding;
    /**
     * Changed flags from the first call; invoke ORs in the force bit 1 before updateChangedFlags,
     * so the re-run does not skip.
     */
    public final int $$changed;

    public ProductDetailsInfoRowWrapper(InfoRowType infoRowType, float ratingsStartPadding, int changed) {
        this.$data = infoRowType;
        this.$ratingsStartPadding = ratingsStartPadding;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ProductDetailsInfoRowKt.ProductDetailsInfoRow(this.$data, this.$ratingsStartPadding, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
