/*
 * Renders a homescreen tiles module from its definition. The public composable gets a view model
 * keyed by module id and type, refreshes it on each resume, and draws only while the state is
 * Visible, reporting view tracking whenever the tracking value changes. The private overload
 * resolves colour and background image and routes content callbacks to the view model.
 */
package app.homescreen.modules

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.homescreen2.HomescreenModuleViewModel
import app.session.AppUtils
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.HomescreenEvent

@Composable
internal fun TilesTwoModule(
    module: HomescreenModuleDefinition,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Id and type together form the key, so two modules of the same type with different ids, such
    // as "7:tiles" and "8:tiles", get separate view models.
    val key = "${module.id}:${module.type}"
    val viewModel: TilesTwoViewModel = viewModel(key = key)

    // Refreshing on ON_RESUME reloads the module each time the screen returns to the foreground,
    // not only on first composition.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refresh(module)
        }
    }

    // Any state other than Visible draws nothing.
    when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
        is HomescreenModuleViewModel.UiState.Visible<*> -> {
            val uiState = state.state as TilesTwoViewModel.UiState
            // The 1 dp minimum height keeps the box measurable even when its content has zero
            // height.
            Box(
                modifier = modifier
                    .defaultMinSize(minHeight = 1.dp), contentAlignment = Alignment.TopStart
            ) {
                // Tracking data is read from the latest state; null when the module is not visible
                val viewsTracking = ((viewModel.state.collectAsStateWithLifecycle().value as? HomescreenModuleViewModel.UiState.Visible<*>)
                    ?.state as TilesTwoViewModel.UiState?)?.viewsTracking
                TilesTwoModule(uiState, viewModel, actionCallback, homescreenCallback)
                // The effect restarts only when viewsTracking changes, so one tracking event,
                // tagged with the module id, is sent per distinct value.
                LaunchedEffect(viewsTracking) {
                    homescreenCallback.invoke(
                        HomescreenEvent.HomescreenTracking.ModuleViewTracking(
                            module.id,
                            viewsTracking
                        )
                    )
                }
            }
        }
        else -> Unit
    }
}

@Composable
internal fun BoxScope.TilesTwoBackgroundImage(painter: AsyncImagePainter) {
    val state = painter.state.collectAsState().value
    // While the image is loading or has failed, nothing is drawn.
    when (state) {
        is AsyncImagePainter.State.Success -> {
            // matchParentSize fits the image to the box without affecting the box's measurement,
            // and Crop fills that area by trimming any overflow.
            Image(
                painter, null, Modifier
                    .matchParentSize(), contentScale = ContentScale.Crop
            )
        }
        else -> {}
    }
}

@Composable
private fun TilesTwoModule(uiState: TilesTwoViewModel.UiState, viewModel: TilesTwoViewModel, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit) {
    val context = LocalContext.current
    // Parses the hex backgroundColour, passing the tiles background colour resource as the
    // default.
    val bgColour = AppUtils.parseHexWithColorResDefault(
        uiState.backgroundColour,
        R.color.homescreen_tiles_two_background,
        context
    )

    // Size.ORIGINAL requests the image at its source size rather than scaled to the layout.
    val backgroundImage = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(uiState.backgroundImageUrl)
            .size(Size.ORIGINAL)
            .build()
    )
    // The lambda is rebuilt only when a callback or the view model changes; clicks and indicator
    // updates go to the view model, and any other callback is ignored.
    val onCallback = remember(actionCallback, homescreenCallback, viewModel) {
        { callback: TilesTwoCallback ->
            when (callback) {
                is TilesTwoCallback.OnClickCallback -> {
                    viewModel.onClick(callback.clickData, actionCallback, homescreenCallback)
                }
                is TilesTwoCallback.IndicatorsCallback -> {
                    viewModel.onIndicatorsUpdate(callback)
                }
                else -> Unit
            }
        }
    }
    HomescreenModuleContainer(
        uiState.isLoading,
        content = {
            ModuleContent(
                bgColour,
                backgroundImage,
                uiState
            ) { onCallback(it as TilesTwoCallback) }.invoke(this)
        }
    )
}
