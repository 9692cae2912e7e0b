/*
 * Shows one product-carousel module. Its view model is scoped per module, it refreshes on every
 * resume, and it draws nothing while the state is Hidden. When the state is Visible,
 * ProductCarousel receives the inner state, the view model and the callbacks inside a Box.
 */
package app.homescreen.modules

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.homescreen.ComposableLifecycle
import homescreen.HomescreenUIState
import app.homescreen2.HomescreenModuleViewModel
import app.homescreen.productcarousel.ProductCarousel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.views.model.StandardProductCarouselProduct

@Composable
fun ProductCarouselModule(
    module: HomescreenModuleDefinition,
    homescreenUIState: HomescreenUIState,
    carouselItemCallback: (StandardProductCarouselProduct) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying by id and type gives each module its own view model instance, and the same module
    // keeps its instance across recompositions.
    val viewModel = viewModel<ProductCarouselModuleViewModel>(
        key = "${module.id}:${module.type}",
    )

    ComposableLifecycle { _, event ->
        when (event) {
            // The return value of refresh is ignored; whether to fetch is left to the view model.
            Lifecycle.Event.ON_RESUME -> viewModel.refresh(module)
            else -> Unit
        }
    }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value

    // Hidden emits no layout at all. In the Visible branch, the Box keeps the module at least 1 dp
    // tall even if the carousel measures empty.
    when (uiState) {
        is HomescreenModuleViewModel.UiState.Hidden -> {}
        is HomescreenModuleViewModel.UiState.Visible -> Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier
                .defaultMinSize(minHeight = 1.dp),
            content = {
                ProductCarousel(
                    state = uiState.state,
                    module = module,
                    viewModel = viewModel,
                    homescreenUIState,
                    carouselItemCallback,
                    homescreenCallback,
                )
            }
        )
    }
}
