/*
 * Renders a banner or banner-carousel homescreen module as a horizontal pager of cards with dot
 * indicators, and reports which pages have been seen. The public BannerModule gets a view model
 * for each module, refreshes it on each resume, and draws content only while that model's state is
 * Visible. The internal BannerModule lays out the pager and cards and sends clicks, page changes
 * and tracking updates back through one TilesTwoCallback lambda. The outer function passes each of
 * those events on to the view model or to the homescreen callback.
 */
@file:JvmName("BannerModuleKt")

package app.homescreen.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.HomescreenEvent
import app.homescreen.ComposableLifecycle
import app.homescreen2.HomescreenModuleViewModel
import app.homescreen.productcarousel.HomescreenModuleContainer
import settings.compose.rememberSettingString
import views.composable.CardImageMode
import views.composable.CardTags
import com.norralix.android.homescreen.models.HomescreenClickData
import views.composable.StandardModuleCard
import views.composable.StandardModuleCardSize

@Composable
fun BannerModule(module: HomescreenModuleDefinition, bannerModuleType: TealiumPromotion, visibleModules: Set<Int>, moduleTrackedPositions: Map<Int, Set<Int>>, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit, modifier: Modifier = Modifier) {
    // The key joins id and type, so modules that share an id but differ in type get separate view
    // models; the factory runs only when no model exists yet for that key.
    val viewModel: BannerModuleViewModel = viewModel(key = "${module.id}:${module.type}") { BannerModuleViewModel(bannerModuleType) }
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Fires on every ON_RESUME, so the module reloads each time the screen comes back to
            // the foreground.
            viewModel.refresh(module)
        }
    }
    val state by viewModel.state.collectAsStateWithLifecycle()

    when (val uiState = state) {
        is HomescreenModuleViewModel.UiState.Visible -> {
            // Keeps the box at least 1 dp tall even when its content measures zero height.
            Box(modifier = modifier.defaultMinSize(minHeight = 1.dp), contentAlignment = Alignment.TopStart) {
                // Collects the same flow a second time; while Visible this gives the same inner
                // state as uiState, and viewsTracking becomes null otherwise.
                val innerState = (viewModel.state.collectAsStateWithLifecycle().value as? HomescreenModuleViewModel.UiState.Visible)?.state
                val viewsTracking = innerState?.viewsTracking
                BannerModule(
                    state = uiState.state,
                    module = module,
                    cardType = when (bannerModuleType) {
                        // The when has no else branch, so adding a TealiumPromotion case stops
                        // compilation until it is mapped here.
                        TealiumPromotion.Banner -> CardTags.Banner
                        TealiumPromotion.BannerCarousel -> CardTags.BannerCarousel
                    },
                    visibleModules = visibleModules,
                    moduleTrackedPositions = moduleTrackedPositions,
                ) {
                    when (it) {
                        is TilesTwoCallback.HomeScreenCallback -> homescreenCallback(it.homeScreenCallback)
                        is TilesTwoCallback.IndicatorsCallback -> {
                            // The page index is stored before the tracked set is passed on, so the
                            // view model sees both updates in that order.
                            viewModel.updateCurrentPageIndex(it.currentPageIndex)
                            viewModel.trackAllViews(it.updatedTrackedModules)
                        }
                        is TilesTwoCallback.OnClickCallback -> viewModel.onClick(it.clickData, actionCallback, homescreenCallback)
                    }
                }

                // Restarts whenever viewsTracking changes by equality, including on first
                // composition, and sends the current value even when it is null.
                LaunchedEffect(viewsTracking) {
                    homescreenCallback(HomescreenEvent.HomescreenTracking.ModuleViewTracking(module.id, viewsTracking))
                }
            }
        }

        is HomescreenModuleViewModel.UiState.Hidden -> Unit
    }
}

/**
 * Draws one dot per card and fills the dot whose index equals the mapped current page; for
 * example, with count 3 and currentPage 1, the second dot is filled and the others are outlined.
 */
@Composable
fun BannerModulePagerIndicators(count: Int, pagerState: PagerState, pageIndexMapping: (Int) -> Int, indicatorsTheme: IndicatorsTheme) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 36.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { iteration ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .indicatorSelected(
                        selected = iteration == pageIndexMapping(pagerState.currentPage),
                        indicatorsTheme = indicatorsTheme,
                    ),
            )
        }
    }
}

@Composable
internal fun BannerModule(state: BannerModuleViewModel.UiState, module: HomescreenModuleDefinition, cardType: CardTags, visibleModules: Set<Int>, moduleTrackedPositions: Map<Int, Set<Int>>, callback: (TilesTwoCallback) -> Unit) {
    // Modifiers apply from the outside in: the divider colour fills the whole area, the bottom
    // padding insets it, and white fills the rest, which leaves a 1 dp divider strip along the
    // bottom edge.
    HomescreenModuleContainer(
        loading = state.isLoading,
        modifier = Modifier
            .background(color = colorResource(id = R.color.homescreen_module_divider))
            .padding(bottom = 1.dp)
            .background(color = colorResource(id = R.color.background_white)),
    ) {
        // Identity mapping, so page 2 shows card 2; the pager, the click positions and the
        // indicators all use this one mapping so they stay in step.
        val pageIndexMapping: (Int) -> Int = { page -> page }
        // The page count is read through a lambda, so the pager follows changes to the card list;
        // an empty list gives no pages and no dots.
        val pagerState = rememberPagerState { state.cards.size }
        HorizontalPager(state = pagerState) { page ->
            val card = state.cards[pageIndexMapping(page)]
            val position = pageIndexMapping(page)
            // The primary CTA sends the card's cta and the secondary sends its link; both report
            // the card's index and use an empty title when the title is null.
            StandardModuleCard(
                card = card,
                cardType = cardType,
                primaryCtaOnClick = { callback(TilesTwoCallback.OnClickCallback(HomescreenClickData(card.title.orEmpty(), card.cta?.action, card.cta?.dataLayer, position))) },
                secondaryCtaOnClick = { callback(TilesTwoCallback.OnClickCallback(HomescreenClickData(card.title.orEmpty(), card.link?.action, card.link?.dataLayer, position))) },
                backgroundColour = card.backgroundColour,
                size = if (getCardImageMode(card.imageMode) == CardImageMode.FULL) StandardModuleCardSize.FULL else StandardModuleCardSize.UPPER,
            )
        }
        // Uses the same pagerState as the pager, so the filled dot moves when the user swipes.
        BannerModulePagerIndicators(state.cards.size, pagerState, pageIndexMapping, state.indicatorsTheme)

        // Reports the page currently shown once the module is on screen
        LaunchedEffect(pagerState.currentPage, visibleModules) {
            // While the module is off screen nothing is reported; visibleModules is an effect key,
            // so the effect runs again once the module appears and then reports the page already
            // showing.
            if (!visibleModules.contains(module.id)) {
                return@LaunchedEffect
            }

            val trackedPositions = moduleTrackedPositions[module.id] ?: emptySet()
            val page = pageIndexMapping(pagerState.currentPage)
            // Set union: already tracked {0} plus page 2 gives {0, 2}, and revisiting page 0
            // leaves the set unchanged.
            val updatedTrackedPositions = trackedPositions + page

            // The homescreen receives only the newly shown page, while the view model receives the
            // full union below.
            callback(
                TilesTwoCallback.HomeScreenCallback(
                    HomescreenEvent.ModuleTrackedPositionsAdded(moduleId = module.id, trackedPositions = setOf(page)),
                ),
            )
            callback(TilesTwoCallback.IndicatorsCallback(page, updatedTrackedPositions))
        }
    }
}

@Composable
fun getCardImageMode(identifier: String?): CardImageMode {
    val fullImageIdentifier = rememberSettingString("HomescreenBanneCarouselFullImageModeIdentifier")

    // Keyed only on identifier, so a later change to the setting string has no effect until
    // identifier changes.
    return remember(identifier) {
        if (identifier == fullImageIdentifier) CardImageMode.FULL else CardImageMode.UPPER
    }
}

@Composable
fun Modifier.indicatorSelected(selected: Boolean, indicatorsTheme: IndicatorsTheme): Modifier {
    return if (selected) {
        background(color = colorResource(indicatorsTheme.colourRes), shape = CircleShape)
    } else {
        // Clipping comes before the border so the 1 dp ring is drawn inside the circle; the
        // offscreen layer composites the dot as one unit before the transparent background is
        // applied.
        clip(CircleShape)
            .border(
                width = 1.dp,
                color = colorResource(indicatorsTheme.colourRes),
                shape = CircleShape,
            )
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .background(color = Color.Transparent)
    }
}
