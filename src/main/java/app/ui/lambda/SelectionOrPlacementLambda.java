/*
 * Acts as a one-argument callback with two forms, chosen by which constructor builds it. Kind 0
 * takes a prefetch result scope, sums the main-axis sizes of its placeables using the orientation
 * of the stored measure result, and reports the key and that sum to the callback. Kind 1 takes a
 * Boolean, adds or removes the key in a shared set of visible indices, and reports the set in a
 * brands carousel viewed event. Both return Unit.
 */
package app.ui.lambda;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListPrefetchResultScopeImpl;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import com.norralix.android.search.SearchEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.Set;

public final class SelectionOrPlacementLambda implements Function1 {
    /**
     * Set only by the constructors: 0 for the measure-result form and 1 for the visible-set form.
     */
    public final int kind;
    public final Object target;
    public final int key;
    public final Function1 callback;

    public SelectionOrPlacementLambda(Set visibleIndices, int key, Function1 callback) {
        this.kind = 1;
        this.target = visibleIndices;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                LazyListMeasureResult measureResult = (LazyListMeasureResult) this.target;
                LazyLayoutPrefetchState.PrefetchResultScope placeables = (LazyLayoutPrefetchState.PrefetchResultScope) p1;
                Function1 function1 = this.callback;
                // With no callback, the placeables are not read and no result is produced.
                if (function1 != null) {
                    int placeablesCount = placeables.getPlaceablesCount();
                    int mainAxisSize = 0;
                    // Sums the main-axis sizes. For example, a vertical list with two placeables
                    // of height 40 and 60 gives 100.
                    for (int placeableIndex = 0; placeableIndex < placeablesCount; placeableIndex++) {
                        // a packed size keeps the width in the high 32 bits and the height in the low 32 bits
                        mainAxisSize += (int) ((measureResult.getOrientation() == Orientation.Vertical ? placeables.getSize_YEO4UFw(placeableIndex) & 4294967295L : placeables.getSize_YEO4UFw(placeableIndex) >> 32) & 4294967295L);
                    }
                    // key is passed through with the summed size.
                    function1.invoke(new LazyListPrefetchResultScopeImpl(this.key, mainAxisSize));
                }
                return Unit.INSTANCE;
            default:
                Set visibleIndices = (Set) this.target;
                boolean booleanValue = ((Boolean) p1).booleanValue();
                int i3 = this.key;
                // A Set ignores a duplicate add and the removal of an absent index, but the event
                // is sent either way.
                if (booleanValue) {
                    visibleIndices.add(i3);
                } else {
                    visibleIndices.remove(i3);
                }
                // The event carries the same set object that was just changed, so later changes to
                // the set happen to that same object.
                this.callback.invoke(new SearchEvent.SearchEventAction.SearchEventBrandsCarouselItemsViewed(visibleIndices));
                return Unit.INSTANCE;
        }
    }

    public SelectionOrPlacementLambda(Function1 callback, int key, LazyListMeasureResult measureResult) {
        this.kind = 0;
        this.callback = callback;
        this.key = key;
        this.target = measureResult;
    }
}
