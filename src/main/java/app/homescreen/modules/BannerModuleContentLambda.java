/*
 * Holds the arguments of a CarouselContent call so the call can be replayed. Invoking it with a
 * Composer runs CarouselContent again with the same view state, definition, view model,
 * visible-position map and both click callbacks.
 */
package app.homescreen.modules;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;

import kotlin.Unit;

public final class BannerModuleContentLambda implements Function2 {
    public final int $$changed;
    public final HomescreenModuleDefinition $definition;
    public final Function1 $onHeaderClick;
    public final Function1 $onItemClick;
    public final CarouselModuleViewModel $viewModel;
    public final Map $visiblePositionMap;
    public final CarouselModuleViewModel.UiState $viewState;

    public BannerModuleContentLambda(CarouselModuleViewModel.UiState uiState, HomescreenModuleDefinition homescreenModuleDefinition, CarouselModuleViewModel carouselModuleViewModel, Map map, Function1 function1, Function1 function12, int i) {
        this.$viewState = uiState;
        this.$definition = homescreenModuleDefinition;
        this.$viewModel = carouselModuleViewModel;
        this.$visiblePositionMap = map;
        this.$onItemClick = function1;
        this.$onHeaderClick = function12;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 1 is the force flag, as shouldExecute's second argument shows elsewhere. Adding it
        // to the saved flags before updateChangedFlags makes the replayed call execute its body
        // instead of skipping because its arguments are unchanged.
        CarouselModuleKt.CarouselContent(this.$viewState, this.$definition, this.$viewModel, this.$visiblePositionMap, this.$onItemClick, this.$onHeaderClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
