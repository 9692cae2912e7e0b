/*
 * Keeps the view model's set of currently visible positions in step as the carousel item at one
 * position becomes visible or hidden. On becoming visible it also announces the updated positions
 * for the module. It then asks the view model to track views over the positions already recorded
 * in the home-screen state together with the current ones.
 */
package app.homescreen.productcarousel;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import com.norralix.android.homescreen.HomescreenEvent;

import homescreen.HomescreenUIState;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public final class VisibilityChangeHandler implements Function1 {
    public final ProductCarouselViewModel viewModel;
    public final int position;
    public final Function1 onEvent;
    public final HomescreenModuleDefinition moduleDefinition;
    public final HomescreenUIState uiState;

    public VisibilityChangeHandler(ProductCarouselViewModel viewModel, int position, Function1 onEvent, HomescreenModuleDefinition moduleDefinition, HomescreenUIState uiState) {
        this.viewModel = viewModel;
        this.position = position;
        this.onEvent = onEvent;
        this.moduleDefinition = moduleDefinition;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object value) {
        boolean isVisible = ((Boolean) value).booleanValue();
        ProductCarouselViewModel viewModel = this.viewModel;
        int position = this.position;
        if (isVisible) {
            viewModel.addCurrentVisiblePosition(position);
            this.onEvent.invoke(new HomescreenEvent.ModuleTrackedPositionsAdded(this.moduleDefinition.getId(), viewModel.getCurrentVisiblePositions()));
            // A module id with no entry in the tracked-positions map counts as an empty set, so
            // trackAllViews then receives only the current visible positions.
            Set set = (Set) this.uiState.getModuleTrackedPositions().get(this.moduleDefinition.getId());
            if (set == null) {
                set = SetsKt.emptySet();
            }
            viewModel.trackAllViews(SetsKt.plus(set, (Iterable) viewModel.getCurrentVisiblePositions()));
        } else {
            // Hiding only removes the position; no event is sent and no view tracking runs.
            viewModel.removeCurrentVisiblePosition(position);
        }
        return Unit.INSTANCE;
    }
}
