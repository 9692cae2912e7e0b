/*
 * Renders a home screen module of quick-link buttons driven by a per-module view model. The entry
 * composable refreshes that view model on resume, draws nothing while its state is Hidden, and
 * otherwise passes the module state down through a coloured container with a loading placeholder,
 * then a title-and-grid layout, and finally one CTA per link. Clicks travel back up as
 * HomescreenClickData to the view model, which also receives both outer callbacks. In horizontal
 * fixed-size mode the CTAs share one remembered pixel height that each raises after it is
 * measured.
 */
package app.homescreen.modules

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.homescreen2.HomescreenModuleViewModel
import app.session.AppUtils
import app.theme.AppTypography
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData

/**
 * Used for both the horizontal and vertical gaps between CTAs in the FlowRow.
 */
val QuickLinkSpacing = 16.dp

@Composable
fun QuickLinksModule(module: HomescreenModuleDefinition, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit, modifier: Modifier = Modifier) {
    // The key gives each module id and type pair its own view model instance in the current
    // ViewModelStoreOwner, so two quick-link modules on one screen do not share state.
    val viewModel: QuickLinksModuleViewModel = viewModel(key = "${module.id}:${module.type}")
    // Only ON_RESUME triggers a refresh; every other lifecycle event passed to this callback is
    // ignored.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME)
            viewModel.refresh(module)
    }

    when (val state: HomescreenModuleViewModel.UiState<QuickLinksModuleViewModel.UiState> = viewModel.state.collectAsStateWithLifecycle().value) {
        is HomescreenModuleViewModel.UiState.Hidden -> Unit
        is HomescreenModuleViewModel.UiState.Visible -> {
            // The minimum height keeps the Box at least 1dp tall even when its content measures to
            // zero.
            Box(modifier = modifier.defaultMinSize(minHeight = 1.dp), contentAlignment = Alignment.TopStart) {
                // The generic Visible payload is read as this module's own UiState, which the
                // layout below needs.
                val uiState: QuickLinksModuleViewModel.UiState = state.state as QuickLinksModuleViewModel.UiState
                val freshState: HomescreenModuleViewModel.UiState<QuickLinksModuleViewModel.UiState> = viewModel.state.collectAsStateWithLifecycle().value
                // Null when the state is no longer Visible or has no tracking map; the effect
                // below still fires with null as its key.
                val viewsTracking: Map<String, Any>? = ((freshState as? HomescreenModuleViewModel.UiState.Visible)?.state)?.viewsTracking

                QuickLinksContainer(uiState) { clickData -> viewModel.handleClick(clickData, actionCallback, homescreenCallback) }

                // Keyed on the map, so the tracking event is sent on entering Visible and again
                // each time viewsTracking changes by equality, not on every recomposition.
                LaunchedEffect(viewsTracking) { homescreenCallback(HomescreenEvent.HomescreenTracking.ModuleViewTracking(module.id, viewsTracking)) }
            }
        }
    }
}

@Composable
fun QuickLinksContainer(uiState: QuickLinksModuleViewModel.UiState, clickCallback: (HomescreenClickData) -> Unit) {
    val context: Context = LocalContext.current
    // The module's hex background is parsed, with R.color.background_white supplied as the
    // fallback colour resource.
    val backgroundColour = AppUtils.parseHexWithColorResDefault(uiState.background, R.color.background_white, context)

    // The 120dp placeholder height applies while uiState.isLoading is true.
    HomescreenModuleContainer(loading = uiState.isLoading, modifier = Modifier
        .background(backgroundColour)
        .fillMaxWidth(),
        placeHolderHeight = 120.dp
    ) {
        QuickLinksLayout(uiState, context, clickCallback)
    }
}

@Composable
fun QuickLinksLayout(uiState: QuickLinksModuleViewModel.UiState, context: Context, clickCallback: (HomescreenClickData) -> Unit) {
    // Shared CTA height in pixels; 0 means nothing has been measured yet. Because it is remembered
    // here, it survives recomposition and only ever grows.
    val ctaHeight = remember { mutableIntStateOf(0) }
    // Two per row only for horizontal, fixed-size links. For example, five such links lay out as
    // rows of 2, 2 and 1, while vertical or flexible links stack one per row.
    val itemsPerRow = if (uiState.isVerticallyOriented || uiState.flexibleLinkSizes) 1 else 2
    // Row content is centred only when both flags are set; the title below centres on
    // isCentreAligned alone.
    val alignment = if (uiState.isCentreAligned && uiState.isVerticallyOriented) Alignment.CenterHorizontally else Alignment.Start

    Column(modifier = Modifier
        .padding(vertical = 64.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is drawn only when it is non-null and non-blank; apply makes the string the
        // receiver, so this is the text.
        uiState.title?.takeIf { it.isNotBlank() }?.apply {
            Text(
                text = this,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp)
                    .testTagModifier("PDP_QUICK_LINK")
                    .semantics { heading() }
                ,
                textAlign = TextAlign.Center.takeIf { uiState.isCentreAligned } ?: TextAlign.Start,
                style = AppTypography.getMDisplay32(AppTypography.typography)
                    .copy(color = AppUtils.parseHexWithColorResDefault(uiState.titleColour, R.color.textview_black, context))
            )
        }

        // maxItemsInEachRow forces the wrap after itemsPerRow CTAs, whatever their widths.
        FlowRow(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(QuickLinkSpacing, alignment),
            verticalArrangement = Arrangement.spacedBy(QuickLinkSpacing),
            maxItemsInEachRow = itemsPerRow
        ) {
            // FlowRow's content scope extends RowScope, which gives the CTAs access to weight.
            SectionContent(uiState, clickCallback, itemsPerRow, ctaHeight)
        }
    }
}

/**
 * One CTA per link, in order. The CTAs share the tallest measured height (ctaHeight, in pixels),
 * and a click reports the link's text, action, data layer and zero-based position.
 */
@Composable
fun RowScope.SectionContent(uiState: QuickLinksModuleViewModel.UiState, clickCallback: (HomescreenClickData) -> Unit, itemsPerRow: Int, ctaHeight: MutableIntState) {
    // Each element destructures into the link and its visual variant; index is the zero-based
    // position reported on click.
    uiState.links.forEachIndexed { index, (link, variant) ->
        QuickLinkCTA(
            text = link.text,
            variant = variant,
            uiState = uiState,
            height = ctaHeight.intValue,
            onHeightChanged = { height -> if (height > ctaHeight.intValue) ctaHeight.intValue = height },
            onClick = { clickCallback(HomescreenClickData(link.text, link.action, link.dataLayer, index)) }
        )
    }
}

@Composable
fun RowScope.QuickLinkCTA(text: String, variant: QuickLinkVariant, uiState: QuickLinksModuleViewModel.UiState, height: Int, onHeightChanged: (Int) -> Unit, onClick: () -> Unit) {
    // Needed to turn the shared pixel height into dp; at density 2.0, a stored 120 becomes 60dp.
    val density: Density = LocalDensity.current

    // Recomputed only when variant changes. The Triple order is text, outline, background; OUTLINE
    // alone takes a visible outline resource, while the others pass R.color.transparent. Adding an
    // enum value requires a branch here, because the when is used as an expression.
    val (textColour: Int, outlineColour: Int, backgroundColour: Int) = remember(variant) {
        when (variant) {
            QuickLinkVariant.DARK -> Triple(R.color.textview_black, R.color.transparent, R.color.norralix_yellow)
            QuickLinkVariant.LIGHT -> Triple(R.color.textview_white, R.color.transparent, R.color.button_background_black)
            QuickLinkVariant.OUTLINE -> Triple(R.color.textview_black, R.color.button_background_light_grey, R.color.transparent)
            QuickLinkVariant.WHITE -> Triple(R.color.textview_black, R.color.transparent, R.color.background_white)
        }
    }

    // Reports the measured height so the CTAs in a row can share one height
    Box(modifier = Modifier.weight(1f).onSizeChanged { if (!uiState.isVerticallyOriented && !uiState.flexibleLinkSizes) onHeightChanged(it.height) }.semantics { role = Role.Button }.noRippleClickable(onClick = onClick).testTagModifier("PDP_QUICK_CTA"), contentAlignment = Alignment.CenterStart.takeUnless { uiState.isCentreAligned } ?: Alignment.Center) {
        // Modifier order matters here. The shared height (when above 0) is applied before the 48dp
        // minimum, and background and border are drawn at that size. wrapContentHeight(unbounded)
        // then lets the text measure at its natural height inside it, and padding is innermost. On
        // the first pass height is 0, so each CTA reports its natural height and the tallest wins.
        // After that, every CTA takes that height, and later reports can no longer lower it.
        // Vertical or flexible links get 32dp side padding instead of 8dp.
        Text(
            text = text,
            modifier = Modifier
                .let { modifier -> if (!uiState.isVerticallyOriented) modifier.fillMaxWidth() else modifier }
                .let { modifier -> if (height > 0) modifier.height(with(density) { height.toDp() }) else modifier }
                .heightIn(min = 48.dp)
                .background(colorResource(backgroundColour))
                .border(2.dp, colorResource(outlineColour))
                .wrapContentHeight(unbounded = true)
                .padding(vertical = 12.dp, horizontal = 8.dp.let { hzp -> if (uiState.isVerticallyOriented || uiState.flexibleLinkSizes) 32.dp else hzp }),
            color = colorResource(textColour),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.getMTextBold16(AppTypography.typography)
        )
    }
}
