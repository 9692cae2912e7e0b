/*
 * Captures every argument of one ProductCarousel call and replays that call when invoked with a
 * Composer. These are the carousel UI state, module definition, view model, home-screen state and
 * the event and product-click callbacks, so the whole carousel can be composed again with
 * identical inputs.
 */
package app.homescreen.productcarousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import homescreen.HomescreenUIState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductCarouselContentLambda implements Function2 {
    public final ProductCarouselViewModel.UiState uiState;
    public final HomescreenModuleDefinition moduleDefinition;
    public final ProductCarouselViewModel viewModel;
    public final HomescreenUIState homescreenState;
    public final Function1 onEvent;
    public final Function1 onProductClick;
    public final int changed;

    public ProductCarouselContentLambda(ProductCarouselViewModel.UiState uiState, HomescreenModuleDefinition moduleDefinition, ProductCarouselViewModel viewModel, HomescreenUIState homescreenState, Function1 onEvent, Function1 onProductClick, int changed) {
        this.uiState = uiState;
        this.moduleDefinition = moduleDefinition;
        this.viewModel = viewModel;
        this.homescreenState = homescreenState;
        this.onEvent = onEvent;
        this.onProductClick = onProductClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        ((Integer) changedArgument).intValue();
        // The captured changed value has bit 0 set and goes through updateChangedFlags; only the
        // Composer comes from the invoke arguments, everything else was fixed at construction.
        ProductCarouselKt.ProductCarousel(this.uiState, this.moduleDefinition, this.viewModel, this.homescreenState, this.onEvent, this.onProductClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
