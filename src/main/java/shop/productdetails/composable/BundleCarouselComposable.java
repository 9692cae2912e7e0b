/*
 * Restart lambda for ProductDetailsBundleCarousel. It captures the UI state, page count, current
 * page, the previous, next and select callbacks, and the changed mask. invoke calls the carousel
 * again with these values and the supplied Composer, setting bit 0 of the mask through
 * updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.productdetails.ProductDetailsUiState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BundleCarouselComposable implements Function2 {
    /**
     * The page index at capture time; a restart reuses this value rather than reading a newer one.
     */
    public final int $currentPage;

    public final int $pageCount;

    public final int $$changed;

    public final Function1 $onNext;

    public final Function1 $onPrevious;

    public final Function1 $onSelect;

    public final ProductDetailsUiState $state;

    public BundleCarouselComposable(
            ProductDetailsUiState productDetailsUiState,
            int pageCount,
            int currentPage,
            Function1 onPrevious,
            Function1 onNext,
            Function1 onSelect,
            int changed) {
        this.$state = productDetailsUiState;
        this.$pageCount = pageCount;
        this.$currentPage = currentPage;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$onSelect = onSelect;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The three callbacks go in the order previous, next, select, matching the constructor.
        ProductDetailsBundleCarouselKt.ProductDetailsBundleCarousel(
                this.$state,
                this.$pageCount,
                this.$currentPage,
                this.$onPrevious,
                this.$onNext,
                this.$onSelect,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
