/*
 * Restart lambda that calls ProductDetailsImagePagerIndicators again with the captured PagerState
 * and page count, the supplied Composer, and the changed mask with bit 0 set via
 * updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.foundation.pager.PagerState;

public final class PagerNavigationComposable implements Function2 {
    public final int $$changed;

    public final int $totalCount;

    public final PagerState $pagerState;

    /**
     * Same argument order as PagerIndicatorComposable's constructor, but this class calls the
     * indicators composable, not the navigation one.
     */
    public PagerNavigationComposable(int totalCount, int changed, PagerState pagerState) {
        this.$totalCount = totalCount;
        this.$pagerState = pagerState;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ProductDetailsImageCarouselKt.ProductDetailsImagePagerIndicators(
                this.$pagerState,
                this.$totalCount,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
