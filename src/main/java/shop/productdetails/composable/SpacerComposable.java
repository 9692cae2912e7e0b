/*
 * Restart lambda that calls RatingsStarBarKt.RatingsStar again with the captured float, the
 * supplied Composer, and the changed mask with bit 0 set via updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SpacerComposable implements Function2 {
    public final float $spacing;

    public final int $$changed;

    public SpacerComposable(float spacing, int changed) {
        this.$spacing = spacing;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The only user value forwarded is $spacing.
        RatingsStarBarKt.RatingsStar(this.$spacing, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
