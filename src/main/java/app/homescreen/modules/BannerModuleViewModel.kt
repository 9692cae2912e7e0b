/*
 * Loads a banner carousel for one homescreen module and keeps its cards, indicator theme and
 * view-tracking payload in one state flow. performRefresh fetches the module's data URL and drops
 * incomplete cards. It then publishes either a visible state or a hidden one, sets the indicator
 * theme for page 0 and records a view of position 0. updateCurrentPageIndex and trackAllViews read
 * the current visible state and emit a copy with one field changed, so they do nothing while the
 * module is hidden. A click runs its action and then reports a tracking map built by trackClick.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.homescreen2.HomescreenModuleViewModel
import settings.NNSettingsString
import app.util2.orZero
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.HomescreenModuleResponse
import com.norralix.android.views.model.StandardModuleCardData
import homescreen.VisiblePositionModule
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * moduleType supplies the setting keys for promotion creative, position, id and name that every
 * tracking map is built from.
 */
class BannerModuleViewModel(private val moduleType: TealiumPromotion) : VisiblePositionModule<BannerModuleViewModel.UiState>() {

    /**
     * isLoading stays true until a fetch returns usable cards. viewsTracking is null until
     * trackAllViews finds at least one card with tracking data.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val cards: PersistentList<StandardModuleCardData> = persistentListOf(),
        val indicatorsTheme: IndicatorsTheme = IndicatorsTheme.DARK,
        val viewsTracking: Map<String, Any>? = null
    )

    /**
     * Starts as a visible, loading state, so a placeholder can show before the first refresh
     * finishes.
     */
    override val state = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState()))

    /**
     * Each card's textMode is compared with this setting value: a match gives LIGHT indicators and
     * any other value gives DARK.
     */
    private val lightModeIdentifier = "HomescreenLightModeIdentifier".NNSettingsString()

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            // Resetting to a fresh loading state first drops the old cards and viewsTracking while
            // the fetch runs.
            state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))
            val response = ModularHomescreenRequest.init(HomescreenModuleResponse::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())
                .homescreenModule(module)
                .sync()
            when (response) {
                is SyncResponse.Success -> {
                    // Only cards with a title, an image and a background colour can be shown
                    val cards = response.response.cards?.filter {
                        !it.title.isNullOrBlank() && !it.imageUrl.isNullOrBlank() && !it.backgroundColour.isNullOrBlank()
                    }.orEmpty().toPersistentList()
                    // If filtering leaves no cards, the module is hidden instead of showing an
                    // empty carousel.
                    if (cards.isNotEmpty()) {
                        state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(
                            isLoading = false,
                            cards = cards,
                            indicatorsTheme = if (cards.first().textMode == lightModeIdentifier) IndicatorsTheme.LIGHT else IndicatorsTheme.DARK
                        )))
                        // Re-applies the theme rule for the first page so that page 0 starts as
                        // the current page.
                        updateCurrentPageIndex(0)
                    } else {
                        state.emit(HomescreenModuleViewModel.UiState.Hidden())
                    }
                }
                is SyncResponse.Failure -> {
                    // A failed request hides the module, with no retry here.
                    state.emit(HomescreenModuleViewModel.UiState.Hidden())
                }
            }
            // This runs after both branches. When the module is hidden, trackAllViews finds no
            // Visible state and emits nothing.
            trackAllViews(setOf(0))
        }
    }

    /**
     * Re-reports only the first page, the same position that a refresh tracks.
     */
    override fun refreshTracking() {
        trackAllViews(setOf(0))
    }

    /**
     * Builds four index-aligned lists for the given positions. Positions with no card are skipped.
     * A card adds one entry for a cta dataLayer and another for a link dataLayer, so it can add
     * zero, one or two entries. For example, positions {0, 5} with three cards, where only card 0
     * has both layers, give lists of length 2.
     */
    fun trackAllViews(trackedPositions: Set<Int>) {
        (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.let { stateVisible ->
            stateVisible.state?.let { state ->
                val promotionCreative = mutableListOf<String>()
                val promotionPosition = mutableListOf<String>()
                val promotionId = mutableListOf<String>()
                val promotionName = mutableListOf<String>()
                trackedPositions.forEach { pos ->
                    state.cards.getOrNull(pos)?.let { card ->
                        val posArg = pos + 1
                        val titleArg = card.title.orEmpty()
                        val creatives = mutableMapOf<String, String?>(
                            "{POSITION}" to posArg.toString(),
                            "{TITLE}" to titleArg
                        )
                        // {POSITION} is one-based, so pos 0 is passed as "1".
                        val creative = moduleType.promotionCreative.NNSettingsString(creatives)
                        val position = moduleType.promotionPosition.NNSettingsString()
                        val name = moduleType.promotionName.NNSettingsString(creatives)
                        card.cta?.dataLayer?.let { trackingData ->
                            promotionCreative.add(creative)
                            promotionPosition.add(position)
                            // The promotion id is filled from the dataLayer, not from the position
                            // or title.
                            promotionId.add(moduleType.promotionId.NNSettingsString(trackingData))
                            promotionName.add(name)
                        }
                        card.link?.dataLayer?.let { trackingData ->
                            promotionCreative.add(creative)
                            promotionPosition.add(position)
                            promotionId.add(moduleType.promotionId.NNSettingsString(trackingData))
                            promotionName.add(name)
                        }
                    }
                }
                // When nothing was collected, no emission happens and any earlier viewsTracking is
                // kept.
                if (promotionCreative.isNotEmpty()) {
                    viewModelScope.launch {
                        // Emits a copy of the state read at call time, so viewsTracking is
                        // replaced rather than added to.
                        this@BannerModuleViewModel.state.emit(
                            HomescreenModuleViewModel.UiState.Visible(
                                state.copy(
                                    viewsTracking = mutableMapOf<String, Any>(
                                        "{PROMOTION_CREATIVE}" to promotionCreative,
                                        "{PROMOTION_POSITION}" to promotionPosition,
                                        "{PROMOTION_ID}" to promotionId,
                                        "{PROMOTION_NAME}" to promotionName
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A click with a blank or missing action does nothing. Otherwise the action runs first, then
     * the click is reported as a ClickTracking event.
     */
    fun onClick(clickData: HomescreenClickData, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit) {
        val action = clickData.action?.takeUnless { it.isBlank() } ?: return
        actionCallback(action)
        homescreenCallback(HomescreenEvent.HomescreenTracking.ClickTracking(trackClick(clickData)))
    }

    /**
     * Returns null when the click has no dataLayer. Otherwise it returns the same four keys as
     * viewsTracking, each holding a one-element list. Position is one-based here too, so position
     * 3 becomes "4".
     */
    fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        val trackingData = clickData.dataLayer ?: return null
        val posArg = clickData.position + 1
        val titleArg = clickData.title
        val arguments = mutableMapOf<String, String?>(
            "{POSITION}" to posArg.toString(),
            "{TITLE}" to titleArg
        )
        return mutableMapOf<String, Any>(
            "{PROMOTION_CREATIVE}" to mutableListOf(moduleType.promotionCreative.NNSettingsString(arguments)),
            "{PROMOTION_POSITION}" to mutableListOf(moduleType.promotionPosition.NNSettingsString()),
            "{PROMOTION_ID}" to mutableListOf(moduleType.promotionId.NNSettingsString(trackingData)),
            "{PROMOTION_NAME}" to mutableListOf(moduleType.promotionName.NNSettingsString(arguments))
        )
    }

    /**
     * Leaves the state unchanged when index is out of range or that card's textMode is null. For
     * example, swiping to index 1 whose textMode equals the light-mode setting switches the
     * indicators to LIGHT, while every other field is kept.
     */
    fun updateCurrentPageIndex(index: Int) {
        (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.let { stateVisible ->
            stateVisible.state?.let { state ->
                state.cards.getOrNull(index)?.let { it.textMode }?.let { textMode ->
                    viewModelScope.launch {
                        this@BannerModuleViewModel.state.emit(HomescreenModuleViewModel.UiState.Visible(state.copy(
                            indicatorsTheme = if (textMode == lightModeIdentifier) IndicatorsTheme.LIGHT else IndicatorsTheme.DARK
                        )))
                    }
                }
            }
        }
    }

}
