/*
 * Loads a two-tile homescreen module over the network and publishes its look as one state flow,
 * which starts visible and loading. performRefresh resets the state, runs the request
 * synchronously inside a coroutine, then emits a visible state with the filtered tiles, colours
 * and a view-tracking map, or a hidden state when no tile is left or the request fails.
 * trackAllViews and trackClick build maps with the same four placeholder keys, each holding lists
 * of NNSettingsString results made from position and title values. onClick runs the action before
 * reporting the click.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.util2.orZero
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.HomescreenModuleResponse
import com.norralix.android.views.model.StandardModuleCardData
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import settings.NNSettingsString
import app.homescreen2.HomescreenModuleViewModel

class TilesTwoViewModel : VisiblePositionModule<TilesTwoViewModel.UiState>() {
    data class UiState(
        val isLoading: Boolean = true,
        val backgroundColour: String? = null,
        val backgroundImageUrl: String? = null,
        val title: String? = null,
        val textColour: TextColour? = null,
        val cards: List<StandardModuleCardData> = emptyList(),
        val viewsTracking: Map<String, Any>? = null
    )

    /**
     * The first value is Visible with isLoading true, so a collector sees a loading module before
     * any refresh; state exposes this same flow instance.
     */
    private val stateFlow = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))
    override val state: MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>> = stateFlow

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            // A default UiState has isLoading true and no cards, so every refresh shows loading
            // first, even when content was already displayed.
            state.emit(HomescreenModuleViewModel.UiState.Visible(UiState()))

            // The module's data is used as the URL, and reloadTimeMillis is the cache time, with
            // orZero used when it is absent.
            val networkRequest = ModularHomescreenRequest.init(HomescreenModuleResponse::class.java).manualUrl(module.data).manualCache(module.reloadTimeMillis.orZero()).homescreenModule(module)
            // The when covers only Success and Failure, so the final state always comes from one
            // of those two branches.
            when (val response = networkRequest.sync()) {
                is com.cyrolor.framework.nnnetwork.network.model.SyncResponse.Success -> {
                    // Only tiles with both an image and a title are displayed; the rest are discarded.
                    val cards = response.response.cards?.mapNotNull {
                        if (!it.imageUrl.isNullOrEmpty() && !it.title.isNullOrEmpty()) {
                            it
                        } else {
                            null
                        }
                    } ?: emptyList()

                    // textMode is compared with the setting's value while ignoring case; any other
                    // value, including null, gives DARK.
                    val textColour = if (response.response.textMode.equals(NNSettingsString("HomescreenLightModeIdentifier"),true)) {
                        TextColour.LIGHT
                    } else {
                        TextColour.DARK
                    }

                    // If no tile kept both an image and a title, the module is hidden instead of
                    // showing an empty row.
                    val uiState: HomescreenModuleViewModel.UiState<UiState> = if (cards.isNotEmpty()) {
                        HomescreenModuleViewModel.UiState.Visible(
                            UiState(
                                isLoading = false,
                                backgroundColour = response.response.backgroundColour,
                                backgroundImageUrl = response.response.backgroundImageUrl,
                                title = response.response.title,
                                textColour = textColour,
                                cards = cards,
                                viewsTracking = trackAllViews(cards)
                            )
                        )
                    } else {
                        HomescreenModuleViewModel.UiState.Hidden()
                    }
                    state.emit(uiState)
                }
                is com.cyrolor.framework.nnnetwork.network.model.SyncResponse.Failure -> {
                    // A failed request hides the module, and no error detail is kept in the state.
                    state.emit(HomescreenModuleViewModel.UiState.Hidden())
                }
            }
        }
    }

    /**
     * Each tile reports position index + 1, so the first tile is position 1. A tile with both a
     * cta and a link data layer adds two entries to every list, and a tile with neither adds none.
     * For example, tiles A (cta only), B (none) and C (cta and link) give four entries, at
     * positions 1, 3 and 3. The four lists always grow together, so checking one of them is
     * enough, and null is returned when no tile has a data layer.
     */
    private fun trackAllViews(promotions: List<StandardModuleCardData>): Map<String, Any>? {
        val promotionCreativeList = mutableListOf<String?>()
        val promotionPositionList = mutableListOf<String?>()
        val promotionIdList = mutableListOf<String?>()
        val promotionNameList = mutableListOf<String?>()
        promotions.forEachIndexed { index, promotion ->
            val pos = index + 1
            // These placeholders feed the settings strings, and a missing title becomes an empty
            // string.
            val map =
                mutableMapOf(
                    "{POSITION}" to pos.toString(),
                    "{TITLE}" to (promotion.title ?: "")
                )
            promotion.cta?.dataLayer?.let {
                promotionCreativeList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionCreative", map))
                promotionPositionList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionPosition", map))
                promotionIdList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionId", it))
                promotionNameList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionName", map))
            }
            promotion.link?.dataLayer?.let {
                promotionCreativeList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionCreative", map))
                promotionPositionList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionPosition", map))
                promotionIdList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionId", it))
                promotionNameList.add(NNSettingsString("TealiumHomescreenTilesTwoPromotionName", map))
            }
        }

        return if (promotionCreativeList.isNotEmpty()) {
            mutableMapOf<String, Any>(
                "{PROMOTION_CREATIVE}" to promotionCreativeList,
                "{PROMOTION_POSITION}" to promotionPositionList,
                "{PROMOTION_ID}" to promotionIdList,
                "{PROMOTION_NAME}" to promotionNameList
            )
        } else {
            null
        }
    }

    /**
     * A click with a blank or missing action does nothing. Otherwise the action runs first, then
     * the click is reported as a ClickTracking event.
     */
    fun onClick(clickData: HomescreenClickData, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit) {
        // takeUnless turns a blank action into null, so the method returns before either callback
        // runs.
        val action = clickData.action?.takeUnless { it.isBlank() } ?: return
        actionCallback(action)
        // trackClick returns null when the click has no data layer, so the event can carry null
        // tracking data.
        homescreenCallback(HomescreenEvent.HomescreenTracking.ClickTracking(trackClick(clickData)?.toMutableMap()))
    }

    /** Records the module positions reported as seen. */
    internal fun onIndicatorsUpdate(callback: TilesTwoCallback.IndicatorsCallback) {
        callback.updatedTrackedModules.forEach { addCurrentVisiblePosition(it) }
    }

    /**
     * clickData.position is shifted by one, so position 0 reports "1", the same numbering
     * trackAllViews uses. Each list holds exactly one entry, and null is returned when there is no
     * data layer.
     */
    fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        return clickData.dataLayer?.let { dataLayer ->
            val promotionData = mutableMapOf(
                "{POSITION}" to (clickData.position+1).toString(),
                "{TITLE}" to clickData.title
            )
            mutableMapOf<String, Any>(
                "{PROMOTION_CREATIVE}" to mutableListOf(NNSettingsString("TealiumHomescreenTilesTwoPromotionCreative", promotionData)),
                "{PROMOTION_POSITION}" to mutableListOf(NNSettingsString("TealiumHomescreenTilesTwoPromotionPosition", promotionData)),
                "{PROMOTION_ID}" to mutableListOf(NNSettingsString("TealiumHomescreenTilesTwoPromotionId", dataLayer)),
                "{PROMOTION_NAME}" to mutableListOf(NNSettingsString("TealiumHomescreenTilesTwoPromotionName", promotionData))
            )
        }
    }
}
