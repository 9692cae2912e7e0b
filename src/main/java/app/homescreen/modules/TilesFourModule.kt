/*
 * Renders a homescreen module as a grid of image tiles, each with an optional title and link.
 * TilesFourModule gets a view model keyed to the module, refreshes it on every resume, and draws
 * nothing while the state is Hidden. When the state is Visible, it hands the cards to
 * TilesFourModuleBody, which wraps them in a FlowRow on a background colour taken from the state,
 * and it sends a view-tracking event whenever the tracking data changes. Each TilesFourCell sets
 * its spacing from its index, so cards pair up by even and odd index, and a lone last card is
 * centred. Clicks go to the view model's onCardClicked together with both callbacks.
 */
package app.homescreen.modules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Size
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.HomescreenEvent
import app.homescreen2.HomescreenModuleViewModel
import com.norralix.android.views.model.StandardModuleCardData
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.session.AppUtils
import app.theme.mTextBold16
import app.theme.typography
import app.theme.xsDisplay16
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingUrl
import views.composable.Progress

@Composable
fun TilesFourModule(
    module: HomescreenModuleDefinition,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The key joins id and type, so each module gets its own view model instance, and two
    // definitions with the same id and type would share one.
    val viewModel = viewModel<TilesFourModuleViewModel>(key = "${module.id}:${module.type}")

    // Only ON_RESUME is handled, so the module reloads each time the screen comes back to the
    // foreground; all other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME ->
                viewModel.refresh(module)
            else -> {}
        }
    }

    when (val uiState = viewModel.state.collectAsStateWithLifecycle().value) {
        is HomescreenModuleViewModel.UiState.Visible -> {

            Box(
                modifier = modifier
                    .defaultMinSize(minHeight = 1.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This is null when the state is not Visible or carries no tracking data; it
                // serves as the key for the effect below.
                val viewsTracking = (viewModel.state.collectAsStateWithLifecycle().value
                    as? HomescreenModuleViewModel.UiState.Visible)?.state?.viewsTracking

                TilesFourModuleBody(
                    uiState = uiState.state,
                    viewModel = viewModel,
                    actionCallback = actionCallback,
                    homescreenCallback = homescreenCallback
                )
                // The effect runs when this branch first enters composition and again each time
                // viewsTracking changes, even if the value is null. Going from Hidden to Visible
                // runs it again.
                LaunchedEffect(viewsTracking) {
                    homescreenCallback(
                        HomescreenEvent.HomescreenTracking.ModuleViewTracking(
                            id = module.id,
                            dataLayer = viewsTracking
                        )
                    )
                }
            }
        }
        is HomescreenModuleViewModel.UiState.Hidden -> {}
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TilesFourModuleBody(
    uiState: TilesFourModuleViewModel.UiState,
    viewModel: TilesFourModuleViewModel,
    actionCallback: (String) -> Unit,
    homescreenCallback: (HomescreenEvent) -> Unit
) {

    val context = LocalContext.current
    // With an empty card list this is -1, so no cell is flagged as the last one.
    val lastIndex = remember(uiState.cards) { uiState.cards.lastIndex }
    // The colour string from the state is passed together with a colour resource as the fallback
    // argument.
    val backgroundColour = AppUtils.parseHexWithColorResDefault(
        string = uiState.backgroundColour,
        fallbackColor = R.color.homescreen_tiles_four_background,
        context = context
    )

    HomescreenModuleContainer(
        loading = uiState.isLoading,
        content = {
            FlowRow {
                uiState.cards.forEachIndexed { index, card ->
                    TilesFourCell(
                        data = card,
                        index = index,
                        lastIndex = lastIndex,
                        onClick = { viewModel.onCardClicked(card, actionCallback, homescreenCallback) }
                    )
                }
            }
        },
        modifier = Modifier.background(backgroundColour)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.TilesFourCell(
    data: StandardModuleCardData,
    index: Int,
    lastIndex: Int,
    onClick: () -> Unit
) {
    val context = LocalContext.current

    // Position flags are recomputed when the index or the card count changes
    val isEvenIndex = remember(index) { index % 2 == 0 }
    // Worked example: with 5 cards, lastIndex is 4, and index 4 is even, so that card is flagged.
    // With 4 cards, lastIndex is 3, which is odd, so no card is flagged.
    val isLastRowOdd = remember(isEvenIndex, index, lastIndex) { isEvenIndex && index == lastIndex }
    val density = LocalDensity.current

    // This holds the measured width in pixels. It starts at 0, so the image box has zero height
    // until the first size callback.
    var cardWidth by remember { mutableIntStateOf(0) }
    // The lambda is remembered so that the modifier gets the same callback instance on every
    // recomposition.
    val onSizeChanged: (IntSize) -> Unit = remember { { size -> cardWidth = size.width } }
    // This is null when the card has no image URL. The request below is then built with null data.
    val imageUrl = data.imageUrl?.let {
        rememberSettingUrl(
            "HomescreenTilesFourImage",
            settingsNamespace = persistentMapOf( Pair( "{IMAGEURL}",it )))
    }

    // A lone last card uses weights of 1, 2 and 1 for spacer, cell and spacer. It therefore takes
    // half the row width, is centred, and has 8dp of padding on each side.
    val horizontalPadding = remember(isLastRowOdd) { if (isLastRowOdd) 8.dp else 0.dp }

    if (isLastRowOdd) Spacer(modifier = Modifier.weight(1f))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .weight(2f)
            .padding(horizontal = horizontalPadding)
            .noRippleClickable(onClick = onClick)
            .onSizeChanged(onSizeChanged)
    ) {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { (cardWidth * 0.75f).toDp() })
        ) {
            // The Box stacks later children on top, so the image covers this progress indicator
            // once it has loaded.
            Progress()

            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .size(Size.ORIGINAL)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .testTagModifier("TILES_FOUR_CELL_IMAGE")
                    .fillMaxSize()
            )
        }

        data.title?.let {
            Text(
                text = it, style = typography.xsDisplay16,
                modifier = Modifier
                    .testTagModifier("TILES_FOUR_CELL_TITLE")
                    .padding(top = 16.dp)
            )
        }

        // The link row is shown only when the link text exists and is not blank.
        data.link?.text?.takeIf { it.isNotBlank() }?.let { linkText ->
            TilesFourCellLink(linkText)
        }

        // This adds fixed spacing below every cell, whether or not it has a title or a link.
        Spacer(
            modifier = Modifier
                .height(40.dp)
        )
    }

    when {
        isLastRowOdd -> Spacer(modifier = Modifier.weight(1f))
        // Only even-index cells get the 16dp gap after them, so the gap sits between the two cards
        // of a pair and not after the odd card.
        isEvenIndex -> Spacer(modifier = Modifier.width(16.dp))
    }

}

@Composable
private fun TilesFourCellLink(
    linkText: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(top = 16.dp)
    ) {
        // The weight with fill set to false lets long text shrink to keep room for the arrow,
        // while short text stays at its natural width. Any overflow is cut to one line with an
        // ellipsis.
        Text(
            text = linkText,
            modifier = Modifier
                .weight(1f, fill = false)
                .testTagModifier("TILES_FOUR_CELL_LINK_TITLE"),
            style = typography.mTextBold16,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Image(
            alignment = Alignment.CenterStart,
            painter = painterResource(R.drawable.icn_arrow_right_black),
            contentDescription = null,
            modifier = Modifier
                .testTagModifier("TILES_FOUR_CELL_ARROW_IMAGE")
                .padding(start = 8.dp)
                .size(15.dp)
        )
    }
}
