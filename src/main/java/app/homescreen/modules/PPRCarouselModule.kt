/*
 * Shows the PPR product carousel module by linking a view model for each module to the shared
 * ProductCarousel. The view model is refreshed on every resume. Its state decides what is drawn:
 * Hidden draws nothing and Visible draws the carousel.
 */
package app.homescreen.modules

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.ProductCarousel
import app.homescreen2.HomescreenModuleViewModel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.views.model.StandardProductCarouselProduct
import homescreen.HomescreenUIState

@Composable
fun PPRCarouselModule(
    module: HomescreenModuleDefinition,
    homescreenUIState: HomescreenUIState,
    carouselItemCallback: (StandardProductCarouselProduct) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The key joins id and type, so two modules share a view model only when both match.
    val viewModel: PPRCarouselModuleViewModel = viewModel(key = "${module.id}:${module.type}")
    // Because the refresh runs on each ON_RESUME, it also runs when the user returns to the
    // screen, not just on first display.
    ComposableLifecycle { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.refresh(module) }
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    when (val state = uiState) {
        is HomescreenModuleViewModel.UiState.Hidden -> {}
        is HomescreenModuleViewModel.UiState.Visible -> Box(modifier.defaultMinSize(minHeight = 1.dp), contentAlignment = Alignment.TopStart) {
            ProductCarousel(state.state, module, viewModel, homescreenUIState, carouselItemCallback, homescreenCallback)
        }
    }
}
