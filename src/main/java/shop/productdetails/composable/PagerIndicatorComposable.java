/*
 * Restart lambda that calls ProductDetailsImageNavigation again with the captured PagerState and
 * page count, the supplied Composer, and the changed mask with bit 0 set via updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.foundation.pager.PagerState;

public final class PagerIndicatorComposable implements Function2 {
    public final int $$changed;

    public final PagerState $pagerState;

    public final int $totalCount;

    /**
     * Takes the count first and the PagerState last, while the call passes the PagerState first;
     * callers must follow the constructor's order.
     */
    public PagerIndicatorComposable(int totalCount, int changed, PagerState pagerState) {
        this.$pagerState = pagerState;
        this.$totalCount = totalCount;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ProductDetailsImageCarouselKt.ProductDetailsImageNavigation(
                this.$pagerState,
                this.$totalCount,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
