/*
 * Renders a home-screen product carousel from the view model's UI state, with one cell per product
 * and a header above the row. Each cell sends clicks to a click handler built from the cell's
 * index and the current state. Each cell also reports visibility changes through a handler that
 * the view model creates for the given section and UI state. The outer widget records its bounds
 * into the given holder, fills the width on a white background and gets 64.dp of vertical padding.
 */
package app.homescreen.productcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import homescreen.HomescreenUIState
import app.carousel.HomescreenSection
import app.carousel.StandardProductCarousel

@Composable
fun ProductContent(
    state: ProductCarouselViewModel.UiState,
    consolid8Listener: HomescreenSection.Homescreen,
    layoutBoundsHolder: LayoutBoundsHolder,
    uiState: HomescreenUIState,
    onProductClicked: (ProductClickData) -> Unit,
    onItemVisible: (PDPAnalyticsEvent) -> Unit,
    viewModel: ProductCarouselViewModel,
    section: HomescreenModuleDefinition,
) {

    // Each click or visibility change builds a new handler, so it sees the state, index and
    // section from the latest composition. A cell counts as visible once at least 0.33 of it
    // shows.
    StandardProductCarousel(
        productList = state.productList,
        cellContent = { index, product, imageHeight ->

            ProductCarouselContent(
                model = product,
                imageHeight = imageHeight.value,
                consolid8Listener = consolid8Listener,
                uiState = uiState,
                onClick = { action ->
                    app.homescreen.productcarousel.ProductCarouselClickHandler(onItemVisible, state, index, onProductClicked, viewModel)
                        .invoke(action)
                },
                modifier = Modifier
                    .onVisibilityChanged(minFractionVisible = 0.33f) { isVisible ->
                        viewModel.ProductCarouselVisibilityChangeHandler(section, uiState)
                            .onVisibilityChanged(index, isVisible, onProductClicked)
                    }
            )
        },

        consolid8Listener = consolid8Listener,
        widgetModifier = Modifier
            .layoutBounds(layoutBoundsHolder)
            .fillMaxWidth()
            .background(colorResource(R.color.background_white))
            .padding(vertical = 64.dp),


        headerTitleLabel = "PRODUCT_CAROUSEL_TITLE_LABEL",
    ) {
        ProductCarouselHeader(state = state, onProductClicked = onProductClicked)
    }
}
