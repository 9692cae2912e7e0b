/*
 * Reports as a Boolean whether the last visible item is within $threshold items of the end of the
 * list.
 */
package productlist.ui;

import app.compose.p_2;
import app.compose.w0_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class IsNearEndOfListLambda implements Function0 {
    public final w0_2 $pagerState;
    public final int $threshold;

    public IsNearEndOfListLambda(w0_2 pagerState, int i) {
        this.$pagerState = pagerState;
        this.$threshold = i;
    }

    @Override
    public final Object invoke() {
        p_2 lastVisibleItem = (p_2) CollectionsKt.lastOrNull(this.$pagerState.getLayoutInfo().getVisibleItemsInfo());
        // With no visible item, the index falls back to -(threshold - 1). For example, with
        // threshold 5 and 20 items the result needs index >= 15, so the fallback -4 gives false,
        // while with 0 items -4 >= -5 gives true.
        return (lastVisibleItem != null ? lastVisibleItem.getIndex() : -(this.$threshold - 1)) >= this.$pagerState.getLayoutInfo().getTotalItemsCount() - this.$threshold;
    }
}
