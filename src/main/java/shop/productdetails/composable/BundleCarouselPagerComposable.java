/*
 * Another restart lambda for ProductDetailsBundleCarousel, with the same argument shape as
 * BundleCarouselComposable: UI state, page count, current page, three Function1 callbacks and the
 * changed mask. invoke calls the carousel again with the stored values and the given Composer,
 * with bit 0 of the mask set via updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productdetails.ProductDetailsUiState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BundleCarouselPagerComposable implements Function2 {
    public final int $currentPage;

    public final int $pageCount;

    public final int $$changed;

    public final Function1 $onNext;

    public final Function1 $onPrevious;

    /**
     * A Function1 callback passed in sixth position, the slot that BundleCarouselComposable fills
     * with $onSelect.
     */
    public final Function1 $pagerState;

    public final ProductDetailsUiState $state;

    public BundleCarouselPagerComposable(
            ProductDetailsUiState productDetailsUiState,
            int pageCount,
            int currentPage,
            Function1 onPrevious,
            Function1 onNext,
            Function1 pagerState,
            int changed) {
        this.$state = productDetailsUiState;
        this.$pageCount = pageCount;
        this.$currentPage = currentPage;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$pagerState = pagerState;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each callback's role is set by its position: previous, then next, then $pagerState.
        ProductDetailsBundleCarouselKt.ProductDetailsBundleCarousel(
                this.$state,
                this.$pageCount,
                this.$currentPage,
                this.$onPrevious,
                this.$onNext,
                this.$pagerState,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
