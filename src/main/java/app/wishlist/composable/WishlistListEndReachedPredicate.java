/*
 * Predicate that reports whether a list has scrolled near its end, reading fresh layout info from
 * the stored list state on every invocation.
 */
package app.wishlist.composable;

import app.compose.p_2;
import app.compose.w0_2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class WishlistListEndReachedPredicate implements Function0 {
    public final w0_2 listState;
    public final int threshold;

    public WishlistListEndReachedPredicate(w0_2 listState, int threshold) {
        this.listState = listState;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke() {
        w0_2 listState = this.listState;
        p_2 lastVisible = CollectionsKt.lastOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
        // With threshold 3 and 10 items, the result turns true once the last visible index reaches
        // 7. With nothing visible, the fallback 1 - threshold is compared instead, which passes
        // only when the total count is 0 or 1.
        int threshold = this.threshold;
        // True once the last visible item is within the threshold of the total item count
        return (lastVisible != null ? lastVisible.getIndex() : -(threshold - 1)) >= listState.getLayoutInfo().getTotalItemsCount() - threshold;
    }
}
