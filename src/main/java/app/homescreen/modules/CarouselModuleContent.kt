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
import com.norralix.android.homescreen.HomescreenAction
import com.norralix.android.homescreen.HomescreenSection
import com.norralix.android.views.model.StandardProductCarouselProduct

/**
 * One product carousel on the homescreen. Each card reports clicks and impressions to the
 * callbacks.
 */
@Composable
internal fun CarouselModuleContent(
    module: HomescreenModuleDefinition,
    extras: Map<String, Any>,
    carouselItemCallback: (StandardProductCarouselProduct) -> Unit,
    homescreenCallback: (HomescreenAction) -> Unit,
    carousel: CarouselModuleViewModel.UiState,
    viewModel: CarouselModuleViewModel,
    visibilityState: LayoutBoundsHolder
) {
    // layoutBounds makes the carousel's own bounds the viewport for each card's visibility check.
    // A card counts as seen when at least 33% of it lies within those bounds. A null title shows
    // as blank.
    StandardProductCarousel(
        cards = carousel.cards,
        tag = "CAROUSEL_TITLE",
        title = carousel.title ?: "",
        modifier = Modifier
            .layoutBounds(visibilityState)
            .fillMaxWidth()
            .background(colorResource(id = R.color.background_white))
            .padding(vertical = 64.dp),
        content = { i, card ->
            val onClick: () -> Unit = remember(
                carousel,
                i,
                carouselItemCallback,
                homescreenCallback,
                viewModel
            ) {
                {
                    // The card is looked up by index when clicked. The lambda is remembered per
                    // carousel state and index, so a new state builds a new lambda. Clicks on
                    // cards that are not products do nothing.
                    carousel.cards[i].let { item ->
                        when (item) {
                            is StandardProductCarouselProduct -> carouselItemCallback(
                                item.apply {
                                    // The product is changed in place to mark the carousel section
                                    // as its source before it goes to the callback.
                                    sourceName = HomescreenSection.CAROUSEL.value
                                }
                            )

                            else -> null
                        }
                    }
                }
            }
            val onVisibilityChange =
                remember(viewModel, i, homescreenCallback, module, extras) {
                    { visible: Boolean ->
                        viewModel.impressionOf(
                            i,
                            visible,
                            homescreenCallback,
                            module,
                            extras
                        )
                    }
                }
            CarouselItem(
                carouselItem = card,
                onClick = onClick,
                modifier = Modifier
                    .onVisibilityChanged(
                        minFractionVisible = 0.33f,
                        viewportBounds = visibilityState,
                        callback = onVisibilityChange
                    )
            )
        },
    )
}
