/*
 * Holds two single-argument callbacks in one class, selected by variant, and both use the stored
 * target and index. Variant 0 forwards a nested prefetch request for the item at index to the
 * prefetch strategy of the stored LazyListState. Any other variant passes the ShopCategory it
 * receives, together with the index, to a stored two-argument callback.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.runtime.snapshots.Snapshot;

import com.norralix.android.shop.categories.model.ShopCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFunction implements Function1 {
    // Selects which of the bodies below runs
    public final int variant;
    public final Object target;
    public final int index;

    public CategoryFunction(Object target, int index, int variant) {
        this.variant = variant;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                LazyListPrefetchStrategy prefetchStrategy = ((LazyListState) this.target).prefetchStrategy;
                NestedPrefetchScope prefetchScope = (NestedPrefetchScope) obj;
                Snapshot.Companion companion = Snapshot.Companion;
                Snapshot currentThreadSnapshot = companion.getCurrentThreadSnapshot();
                // The read observer is captured before the switch so that restoreNonObservable can
                // put it back. The switch and the restore run back to back, so onNestedPrefetch
                // below runs under the snapshot state that was current on entry.
                Function1 readObserver = currentThreadSnapshot != null ? currentThreadSnapshot.getReadObserver() : null;
                Object makeCurrentNonObservable = companion.makeCurrentNonObservable(currentThreadSnapshot);
                companion.restoreNonObservable(currentThreadSnapshot, makeCurrentNonObservable, readObserver);

                prefetchStrategy.onNestedPrefetch(prefetchScope, this.index);

                return Unit.INSTANCE;
            default:
                Function2 function2 = (Function2) target;
                ShopCategory shopCategory = (ShopCategory) obj;
                // Throws on a null category before the callback runs.
                Intrinsics.checkNotNullParameter(shopCategory, "it");

                function2.invoke(shopCategory, index);
                return Unit.INSTANCE;
        }
    }
}
