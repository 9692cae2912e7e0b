/*
 * Loads a carousel module from its definition's URL and publishes it as a hidden or visible UI
 * state, then builds promotion tracking maps for the cards seen and clicked. performRefresh emits
 * a loading state, syncs the request and replaces the state with the filtered cards or with
 * Hidden. Visibility callbacks update the inherited visible-position set, which trackAllViews
 * reads to store view-tracking data in the visible state. trackClick is independent of the state
 * and builds the same key layout for a single card.
 */
package app.homescreen.modules

import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.util2.orZero
import androidx.lifecycle.viewModelScope
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenCarousel
import com.norralix.android.homescreen.models.HomescreenCarouselCard
import com.norralix.android.homescreen.models.HomescreenClickData
import app.homescreen2.HomescreenModuleViewModel
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import settings.NNSettingsString

class CarouselModuleViewModel : VisiblePositionModule<CarouselModuleViewModel.UiState>() {
    /**
     * Starts as visible and loading, so the module shows a loading state before the first refresh
     * finishes.
     */
    override val state = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(
        HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true))
    )

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))

            // The cache time comes from the module definition, so how long a cached carousel is
            // reused is decided per module.
            val response = ModularHomescreenRequest.init(HomescreenCarousel::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())
                .homescreenModule(module)
                .sync()
            when (response) {
                is SyncResponse.Success -> {
                    // A card is kept only when its image URL, title and action are all non-blank;
                    // for example, a card with an empty action is dropped while the rest remain.
                    val cards = response.response.cards.filter {
                        !it.imageURL.isBlank() && !it.title.isBlank() && !it.action.isBlank()
                    }

                    val title = response.response.title
                    // The module is hidden when it has no title or no complete cards
                    state.emit(
                        if (title.isBlank() || cards.isEmpty())
                            HomescreenModuleViewModel.UiState.Hidden()
                        else
                            HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = false, title = title, cards = cards))
                    )
                }
                is SyncResponse.Failure ->
                    state.emit(HomescreenModuleViewModel.UiState.Hidden())
            }
        }
    }

    /**
     * Re-tracks only the positions visible now, not those recorded earlier by the screen.
     */
    override fun refreshTracking() = trackAllViews(currentVisiblePositions)

    data class UiState(
        val isLoading: Boolean = true,

        val title: String? = null,
        val cards: List<HomescreenCarouselCard> = emptyList(),

        val viewsTracking: Map<String, Any>? = null
    )

    /**
     * Does nothing unless the state is Visible. Indices past the end of the card list and cards
     * without dataLayer are skipped, so the four lists stay the same length and in the same order.
     */
    fun trackAllViews(trackedPositions: Set<Int>) {
        (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.state?.let { currentState ->
            val promotionCreative = mutableListOf<String>()
            val promotionPosition = mutableListOf<String>()
            val promotionId = mutableListOf<String>()
            val promotionName = mutableListOf<String>()

            // Sorting keeps the lists in ascending card order whatever the order of the incoming
            // set.
            for (index in trackedPositions.sorted()) {
                currentState
                    .cards
                    .getOrNull(index)
                    ?.let { card ->
                        val identifier = card.dataLayer ?: return@let

                        // Positions are one-based in tracking: index 2 becomes "3".
                        val params = mutableMapOf(
                            "{POSITION}" to (index + 1).toString(),
                            "{TITLE}" to card.title
                        )

                        promotionCreative.add(
                            NNSettingsString("TealiumHomescreenCarouselPromotionCreative", params)
                        )
                        promotionPosition.add(
                            NNSettingsString("TealiumHomescreenCarouselPromotionPosition")
                        )
                        promotionId.add(
                            NNSettingsString("TealiumHomescreenCarouselPromotionId", identifier)
                        )
                        promotionName.add(
                            NNSettingsString("TealiumHomescreenCarouselPromotionName", params)
                        )
                    }
            }

            // When no card contributed, the state is left as it is, so any earlier viewsTracking
            // stays in place.
            if (promotionCreative.isNotEmpty()) {
                val viewsTracking = mutableMapOf<String, Any>(
                    "{PROMOTION_CREATIVE}" to promotionCreative,
                    "{PROMOTION_POSITION}" to promotionPosition,
                    "{PROMOTION_ID}" to promotionId,
                    "{PROMOTION_NAME}" to promotionName
                )
                // Emits a copy of the state read above with only viewsTracking replaced; title,
                // cards and the loading flag are unchanged.
                viewModelScope.launch {
                    state.emit(
                        HomescreenModuleViewModel.UiState.Visible(
                            currentState.copy(
                                viewsTracking = viewsTracking
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * A card coming into view is added to the visible positions, the screen is told the whole
     * visible set, and views are tracked for the positions seen before plus those visible now. A
     * card leaving view is only removed; nothing is sent or tracked.
     */
    fun impressionOf(
        position: Int,
        visible: Boolean,
        homescreenCallback: (HomescreenEvent) -> Unit,
        module: HomescreenModuleDefinition,
        moduleTrackedPositions: Map<Int, Set<Int>>
    ) {
        if (visible) {
            addCurrentVisiblePosition(position)
            homescreenCallback(HomescreenEvent.ModuleTrackedPositionsAdded(module.id, currentVisiblePositions))
            // Tracks the union of the positions the screen already holds for this module and those
            // visible now; a module id absent from the map counts as an empty set. For example,
            // held {0, 1} with visible {2} tracks 0, 1 and 2.
            trackAllViews(moduleTrackedPositions[module.id].orEmpty() + currentVisiblePositions)
        } else {
            removeCurrentVisiblePosition(position)
        }
    }

    /**
     * Hands the positions visible now to the screen, so they are kept as tracked for the module
     * when the screen pauses.
     */
    fun synchroniseTracks(
        moduleId: Int,
        context: TrackingFlushSynchronousContext,
        homescreenCallback: (HomescreenEvent) -> Unit
    ) {
        // toSet hands over a copy, so later changes to the visible positions do not alter what the
        // screen stored.
        homescreenCallback(HomescreenEvent.ModuleTrackedPositionsAdded(moduleId, currentVisiblePositions.toSet()))
    }

    /**
     * Returns null when the clicked card has no dataLayer, so no click tracking is produced for
     * it.
     */
    fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        val identifier = clickData.dataLayer ?: return null

        val params = mutableMapOf(
            "{POSITION}" to (clickData.position + 1).toString(),
            "{TITLE}" to clickData.title
        )

        // Uses the same keys and one-based position as trackAllViews, but each list holds exactly
        // one entry for the clicked card.
        return mutableMapOf<String, Any>(
            "{PROMOTION_CREATIVE}" to mutableListOf(
                NNSettingsString("TealiumHomescreenCarouselPromotionCreative", params)
            ),
            "{PROMOTION_POSITION}" to mutableListOf(
                NNSettingsString("TealiumHomescreenCarouselPromotionPosition")
            ),
            "{PROMOTION_ID}" to mutableListOf(
                NNSettingsString("TealiumHomescreenCarouselPromotionId", identifier)
            ),
            "{PROMOTION_NAME}" to mutableListOf(
                NNSettingsString("TealiumHomescreenCarouselPromotionName", params)
            )
        )
    }
}
