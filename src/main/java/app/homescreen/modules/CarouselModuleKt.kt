/*
 * Draws one homescreen carousel module from a view model kept per module, and ties its refresh and
 * tracking to the host lifecycle. CarouselModule gets the view model, reloads it on each resume,
 * and draws CarouselContent only while the state is Visible. CarouselContent wraps the module
 * content in a loading container, flushes tracked positions on pause, and reports view tracking
 * whenever the tracked views change. CarouselItem draws one card as an image over its title.
 */
@file:JvmName("CarouselModuleKt")

package app.homescreen.modules

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.carousel.StandardProductCarouselItem
import app.carousel.StandardProductCarouselItemImage
import app.compose.extensions.testTagModifier
import app.theme.avalonDemi16
import app.theme.typography
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.homescreen2.HomescreenModuleViewModel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenCarouselCard

@Composable
fun CarouselModule(
    module: HomescreenModuleDefinition,
    moduleTrackedPositions: Map<Int, Set<Int>>,
    actionCallback: (action: String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The key joins id and type, so modules that share an id but differ in type get separate view
    // models, while a later composition with the same key gets back the existing instance.
    val viewModel: CarouselModuleViewModel =
        viewModel<CarouselModuleViewModel>(key = "${module.id}:${module.type}")

    // The observer is remembered against viewModel and module, so a new one is built only when
    // either changes. Only ON_RESUME acts, reloading the module each time the screen comes back to
    // the foreground.
    val lifecycleObserver: (LifecycleOwner, Lifecycle.Event) -> Unit = remember(viewModel, module) {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.refresh(module)
                else -> {}
            }
        }
    }
    ComposableLifecycle(onEvent = lifecycleObserver)

    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // A Hidden state emits nothing, not even the Box, so the module takes no space.
    when (val moduleState = uiState) {
        is HomescreenModuleViewModel.UiState.Hidden<*> -> {}
        is HomescreenModuleViewModel.UiState.Visible<*> -> {
            // This cast expects every Visible state to wrap a carousel UiState; any other payload
            // throws ClassCastException here.
            val state = moduleState.state as CarouselModuleViewModel.UiState
            Box(
                modifier = modifier.defaultMinSize(minHeight = 1.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                CarouselContent(
                    state = state,
                    definition = module,
                    viewModel = viewModel,
                    moduleTrackedPositions = moduleTrackedPositions,
                    actionCallback = actionCallback,
                    homescreenCallback = homescreenCallback,
                )
            }
        }
    }
}

/**
 * A click anywhere on the card calls action. The card is 264dp wide, with a 200dp tall image above
 * the title.
 */
@Composable
fun CarouselItem(
    card: HomescreenCarouselCard,
    action: () -> Unit,
    modifier: Modifier = Modifier,
) {
    StandardProductCarouselItem(
        content = {
            StandardProductCarouselItemImage(card.imageURL, Modifier.height(200.dp), "CAROUSEL_CARD_IMAGE")
            // Capped at two lines with an ellipsis, at a 20sp line height.
            Text(
                text = card.title,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .testTagModifier("CAROUSEL_CARD_NAME"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.avalonDemi16.copy(lineHeight = 20.sp),
            )
        },
        modifier = modifier,
        onClick = action,
        title = "CAROUSEL_CARD",
        width = 264.dp
    )
}

@Composable
fun CarouselContent(
    state: CarouselModuleViewModel.UiState,
    definition: HomescreenModuleDefinition,
    viewModel: CarouselModuleViewModel,
    moduleTrackedPositions: Map<Int, Set<Int>>,
    actionCallback: (action: String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
) {
    // The holder is created once and kept across recompositions, so CarouselModuleContent always
    // gets the same instance.
    val carouselBounds = remember { LayoutBoundsHolder() }
    HomescreenModuleContainer(
        loading = state.isLoading,
        content = {
            CarouselModuleContent(
                definition = definition,
                moduleTrackedPositions = moduleTrackedPositions,
                actionCallback = actionCallback,
                homescreenCallback = homescreenCallback,
                state = state,
                viewModel = viewModel,
                carouselBounds = carouselBounds,
            )
        },
    )

    // This observer is rebuilt when viewModel, homescreenCallback or definition changes. On
    // ON_PAUSE it flushes the tracks for this module's id and passes the pause event as the flush
    // context, so positions are reported before the screen leaves the foreground.
    val lifecycleObserver = remember(viewModel, homescreenCallback, definition) {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.synchroniseTracks(
                        definition.id,
                        TrackingFlushSynchronousContext.LifecycleEvent(event),
                        homescreenCallback,
                    )
                }
                else -> {}
            }
        }
    }
    ComposableLifecycle(onEvent = lifecycleObserver)

    // This is keyed on viewsTracking, so one ModuleViewTracking event goes out on first
    // composition and again only when viewsTracking changes to an unequal value. Recompositions
    // with an equal value send nothing.
    LaunchedEffect(state.viewsTracking) {
        homescreenCallback(
            HomescreenEvent.HomescreenTracking.ModuleViewTracking(
                definition.id,
                state.viewsTracking,
            ),
        )
    }
}
