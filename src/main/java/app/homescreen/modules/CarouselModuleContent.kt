/*
 * Renders one carousel of homescreen cards and wires each card to click tracking and impression
 * tracking. Cards and title come from the given UiState. Each card gets two lambdas that are
 * remembered by its index, so they are rebuilt only when their keys change. One LayoutBoundsHolder
 * is shared between the carousel and every card, so a card counts as visible against the
 * carousel's own box. Impressions are passed to viewModel.impressionOf together with the module
 * definition and the map of positions already tracked.
 */
package app.homescreen.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.carousel.StandardProductCarousel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenCarouselCard
import com.norralix.android.homescreen.models.HomescreenClickData

/**
 * One carousel of homescreen cards. Each card reports clicks and impressions to the callbacks.
 */
@Composable
internal fun CarouselModuleContent(
    definition: HomescreenModuleDefinition,
    moduleTrackedPositions: Map<Int, Set<Int>>,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    state: CarouselModuleViewModel.UiState,
    viewModel: CarouselModuleViewModel,
    carouselBounds: LayoutBoundsHolder
) {
    // layoutBounds is first in the modifier chain, so carouselBounds records the carousel's outer
    // box, including the 64 dp vertical padding. Every card is measured against that box. A null
    // title is shown as an empty string rather than hiding the header.
    StandardProductCarousel(
        list = state.cards,
        testTag = "CAROUSEL_TITLE",
        title = state.title ?: "",
        modifier = Modifier
            .layoutBounds(carouselBounds)
            .fillMaxWidth()
            .background(colorResource(id = R.color.background_white))
            .padding(vertical = 64.dp),
        itemContent = { i: Int, card: HomescreenCarouselCard ->
            val onClick: () -> Unit = remember(
                state,
                i,
                actionCallback,
                homescreenCallback,
                viewModel
            ) {
                {
                    // The card is looked up by index when clicked; a position outside the current
                    // list does nothing. The action runs before the click is tracked.
                    state.cards.getOrNull(i)?.let { item ->
                        actionCallback(item.action)
                        // trackClick turns the card's title, action, dataLayer and index into
                        // tracking data, and that data is sent wrapped in a ClickTracking event.
                        // Because state is a remember key, a new state rebuilds the lambda, so the
                        // index is always resolved against the latest card list.
                        homescreenCallback(
                            HomescreenEvent.HomescreenTracking.ClickTracking(
                                viewModel.trackClick(HomescreenClickData(item.title, item.action, item.dataLayer, i))
                            )
                        )
                    }
                }
            }
            val onVisibilityChange =
                remember(viewModel, i, homescreenCallback, definition, moduleTrackedPositions) {
                    { visible: Boolean ->
                        viewModel.impressionOf(
                            i,
                            visible,
                            homescreenCallback,
                            definition,
                            moduleTrackedPositions
                        )
                    }
                }
            CarouselItem(
                card = card,
                action = onClick,
                modifier = Modifier
                    .onVisibilityChanged(
                        minFractionVisible = 0.33f,
                        viewportBounds = carouselBounds,
                        callback = onVisibilityChange
                    )
            )
        },
    )
}
