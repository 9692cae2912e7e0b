/*
 * Turns a carousel item's visibility flag into view-model updates and tracking for one fixed
 * position. On true it records the position and reports the module's current visible positions
 * through onTrack. It then asks the view model to track views over those positions merged with any
 * already stored for the module. On false it only forgets the position.
 */
package app.homescreen.modules;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import com.norralix.android.homescreen.HomescreenEvent;

import kotlin.jvm.functions.Function1;

import kotlin.collections.SetsKt;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class VisibilityChangeHandler implements Function1 {
    public final HomescreenModuleDefinition $definition;
    public final Function1 $onTrack;
    public final int $position;
    public final Map $visiblePositionMap;
    public final CarouselModuleViewModel $viewModel;

    public VisibilityChangeHandler(CarouselModuleViewModel viewModel, int position, Function1 onTrack, HomescreenModuleDefinition definition, Map visiblePositionMap) {
        this.$viewModel = viewModel;
        this.$position = position;
        this.$onTrack = onTrack;
        this.$definition = definition;
        this.$visiblePositionMap = visiblePositionMap;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean isVisible = ((Boolean) obj).booleanValue();
        CarouselModuleViewModel carouselModuleViewModel = this.$viewModel;
        int position = this.$position;
        if (isVisible) {
            // Adding the position first means both the reported event and the merged set include
            // it.
            carouselModuleViewModel.addCurrentVisiblePosition(position);
            HomescreenEvent.ModuleTrackedPositionsAdded moduleTrackedPositionsAdded = new HomescreenEvent.ModuleTrackedPositionsAdded(this.$definition.getId(), carouselModuleViewModel.getCurrentVisiblePositions());
            this.$onTrack.invoke(moduleTrackedPositionsAdded);
            HomescreenModuleDefinition homescreenModuleDefinition = this.$definition;
            // Positions stored under the module id are unioned with the current ones, and a
            // missing entry counts as empty. For example, with {0, 1} stored and {1, 2} current,
            // trackAllViews gets {0, 1, 2}.
            Set set = (Set) this.$visiblePositionMap.get(homescreenModuleDefinition.getId());
            if (set == null) {
                set = SetsKt.emptySet();
            }
            carouselModuleViewModel.trackAllViews(SetsKt.plus(set, (Iterable) carouselModuleViewModel.getCurrentVisiblePositions()));
        } else {
            // Becoming hidden emits no event and leaves the map untouched.
            carouselModuleViewModel.removeCurrentVisiblePosition(position);
        }
        return Unit.INSTANCE;
    }
}
