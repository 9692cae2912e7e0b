/*
 * Loads the four-tiles homescreen module and exposes it as a module UI state, and builds the
 * analytics maps for its views and clicks. Each performRefresh first emits a loading state, then
 * runs a synchronous request described by the module definition. On success it emits Visible with
 * the filtered cards and their view-tracking map, and on failure or when no card survives
 * filtering it emits Hidden. onCardClicked reads the current state to find the card's position,
 * then builds click tracking with the same four promotion keys as view tracking.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.homescreen2.HomescreenModuleViewModel
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.util2.orZero
import settings.NNSettingsString
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.HomescreenModuleResponse
import com.norralix.android.views.model.StandardModuleCardData
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TilesFourModuleViewModel : VisiblePositionModule<TilesFourModuleViewModel.UiState>() {
    /**
     * The defaults form the loading state: isLoading true, with no title, cards or tracking.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val backgroundColour: String? = null,
        val title: String? = null,
        val cards: List<StandardModuleCardData> = emptyList(),
        val viewsTracking: Map<String, @JvmSuppressWildcards Any>? = null,
    )

    /**
     * The module starts Visible with the loading UiState, so it is shown while the first refresh
     * runs.
     */
    override val state = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState()))

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            // Every refresh resets to the loading state and drops earlier cards until the sync
            // finishes.
            state.emit(HomescreenModuleViewModel.UiState.Visible(UiState()))

            // The module's data is used as the URL, and its reload time is used as the cache
            // duration, with null becoming zero.
            val result = ModularHomescreenRequest
                .init(HomescreenModuleResponse::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())
                .homescreenModule(module)
                .sync()

            when (result) {
                is SyncResponse.Failure -> {
                    state.emit(HomescreenModuleViewModel.UiState.Hidden())
                }
                is SyncResponse.Success -> {
                    // Cards with a null or blank image URL or title are dropped, and a null list
                    // becomes empty. For example, five cards with one missing an image leave four.
                    val cards = result.response.cards?.filterNot { it.imageUrl.isNullOrBlank() || it.title.isNullOrBlank() }.orEmpty()
                    val title = result.response.title

                    val state = if (cards.isNotEmpty()) {
                        // The first positional argument sets isLoading to false.
                        HomescreenModuleViewModel.UiState.Visible(UiState(false, title = title, cards = cards, viewsTracking = trackAllViews(cards)))
                    } else {
                        HomescreenModuleViewModel.UiState.Hidden()
                    }

                    // The qualified name is needed because the local val state shadows the
                    // property.
                    this@TilesFourModuleViewModel.state.emit(state)
                }
            }
        }
    }

    /**
     * Each card with both a link and a data layer adds one string to each of the four lists, so
     * the lists stay equal in length and aligned. Skipped cards still advance the index, so the
     * card at index 2 gets {POSITION} "3" even if index 1 was skipped. The method returns null
     * when no card qualifies.
     */
    private fun trackAllViews(cards: List<StandardModuleCardData>): MutableMap<String, @JvmSuppressWildcards Any>? {
        val creative = mutableListOf<String>()
        val position = mutableListOf<String>()
        val id = mutableListOf<String>()
        val name = mutableListOf<String>()

        for((index, item) in cards.withIndex()) {
            val link = item.link ?: continue
            val dataLayer = link.dataLayer ?: continue
            val dl = mutableMapOf(
                "{POSITION}" to (index+1).toString(),
                "{TITLE}" to (item.title ?: "")
            )

            creative.add(NNSettingsString("TealiumHomescreenTilesFourPromotionCreative", dl))
            position.add(NNSettingsString("TealiumHomescreenTilesFourPromotionPosition"))
            id.add(NNSettingsString("TealiumHomescreenTilesFourPromotionId", dataLayer))
            name.add(NNSettingsString("TealiumHomescreenTilesFourPromotionName", dl))
        }

        if(creative.isNotEmpty()) {
            return mutableMapOf(
                "{PROMOTION_CREATIVE}" to creative,
                "{PROMOTION_POSITION}" to position,
                "{PROMOTION_ID}" to id,
                "{PROMOTION_NAME}" to name
            )
        } else return null
    }

    /**
     * Builds the same four keys as the view tracking, but each list holds a single entry for the
     * clicked card. The zero-based position becomes one-based, so 0 gives "1". The method returns
     * null when the click has no data layer.
     */
    fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        val dataLayer = clickData.dataLayer ?: return null
        val dl = mutableMapOf(
            "{POSITION}" to (clickData.position+1).toString(),
            "{TITLE}" to clickData.title
        )

        val creative: MutableList<String> = mutableListOf(NNSettingsString("TealiumHomescreenTilesFourPromotionCreative", dl))
        val position: MutableList<String> = mutableListOf(NNSettingsString("TealiumHomescreenTilesFourPromotionPosition"))
        val id: MutableList<String> = mutableListOf(NNSettingsString("TealiumHomescreenTilesFourPromotionId", dataLayer))
        val name: MutableList<String> = mutableListOf(NNSettingsString("TealiumHomescreenTilesFourPromotionName", dl))

        return mutableMapOf(
            "{PROMOTION_CREATIVE}" to creative,
            "{PROMOTION_POSITION}" to position,
            "{PROMOTION_ID}" to id,
            "{PROMOTION_NAME}" to name
        )
    }

    /**
     * A card is clicked through its link, as in the view tracking: the click carries the card's
     * title, the link's action and data layer, and the card's zero-based position. A link with a
     * blank or missing action does nothing; otherwise the action runs first, then the click is
     * reported as a ClickTracking event.
     */
    fun onCardClicked(card: StandardModuleCardData, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit) {
        // If the card is not found, indexOf gives -1, which is raised to 0. Any state other than
        // Visible also gives 0.
        val position = (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.state?.cards?.indexOf(card)?.coerceAtLeast(0) ?: 0
        val clickData = HomescreenClickData(card.title.orEmpty(), card.link?.action, card.link?.dataLayer, position)
        val action = clickData.action?.takeUnless { it.isBlank() } ?: return
        actionCallback(action)
        // When the click has no data layer, trackClick returns null, and the event is still sent
        // with that null.
        homescreenCallback(HomescreenEvent.HomescreenTracking.ClickTracking(trackClick(clickData)))
    }
}
