/*
 * Reports whether the pager has a page after the current one.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.pager.PagerState;

public final class HasNextPageCheck implements Function0 {
    public final PagerState $pagerState;

    public final int $totalCount;

    public HasNextPageCheck(PagerState pagerState, int totalCount) {
        this.$pagerState = pagerState;
        this.$totalCount = totalCount;
    }

    @Override
    public final Object invoke() {
        // With totalCount 5, pages 0 to 3 give true and page 4 gives false; a totalCount of 0 or 1
        // always gives false.
        return Boolean.valueOf(this.$pagerState.getCurrentPage() < this.$totalCount - 1);
    }
}
