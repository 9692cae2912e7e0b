/*
 * Loads one sales banner homescreen module and publishes it through a state flow that the view
 * observes. performRefresh first emits a loading state, then fetches the banner. On success with a
 * usable background it emits a visible state: image URLs get extra parameters, button styles are
 * resolved through remote config and view tracking data is built. It emits a hidden state when the
 * background is unusable or the request fails. The loading flag stays set until the view calls
 * hideSpinner, and recordSalesBannerClickEvent builds click tracking for the primary call to
 * action through trackClick.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.homescreen2.HomescreenModuleViewModel
import app.mapping.RemoteConfig
import app.session.ProductImageUrls
import settings.NNSettingsString
import app.util2.orFalse
import app.util2.orZero
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.SalesBanner
import com.norralix.android.homescreen.models.SalesBannerAsset
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import views.composable.ButtonType

class SalesBannerModuleViewModel : VisiblePositionModule<SalesBannerModuleViewModel.UiState>() {
    /**
     * Starts visible with isLoading true, so the module shows a spinner before the first refresh
     * finishes.
     */
    override val state = MutableStateFlow<HomescreenModuleViewModel.UiState<SalesBannerModuleViewModel.UiState>>(HomescreenModuleViewModel.UiState.Visible(SalesBannerModuleViewModel.UiState(isLoading = true)))

    /**
     * Builds four parallel lists with one entry per call to action that has a dataLayer; links
     * without one are skipped in every list, so index i always describes the same link. For
     * example, a primary link with a dataLayer and two secondary links, only one of which has a
     * dataLayer, give two entries in each list.
     */
    private fun trackAllViews(primaryCtaButton: FeatureLink?, secondaryCtaButtons: List<FeatureLink>?): Map<String, Any>? {
        val creative = mutableListOf<String>()
        val position = mutableListOf<String>()
        val promotionId = mutableListOf<String>()
        val promotionName = mutableListOf<String>()

        primaryCtaButton?.let { link ->
            link.dataLayer?.let { dataLayer ->
                val titleMap = mutableMapOf("{TITLE}" to link.text)
                // Creative and position use the same settings key for every link; only the id and
                // name entries depend on the link.
                creative.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionCreative"))
                position.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionPosition"))
                promotionId.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionId", dataLayer))
                // The link text is passed under the {TITLE} key, and the dataLayer is passed for
                // the id, so these two entries differ per link.
                promotionName.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionName", titleMap))
            }
        }

        // Secondary links are appended after the primary one, so the primary link is at index 0
        // whenever it has a dataLayer.
        secondaryCtaButtons?.forEach { link ->
            link.dataLayer?.let { dataLayer ->
                val titleMap = mutableMapOf("{TITLE}" to link.text)
                creative.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionCreative"))
                position.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionPosition"))
                promotionId.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionId", dataLayer))
                promotionName.add(NNSettingsString("TealiumHomescreenSalesBannerPromotionName", titleMap))
            }
        }

        // Checking creative alone is enough because all four lists grow together; null means no
        // link carried a dataLayer.
        return if (creative.isNotEmpty()) {
            mutableMapOf(
                "{PROMOTION_CREATIVE}" to creative,
                "{PROMOTION_POSITION}" to position,
                "{PROMOTION_ID}" to promotionId,
                "{PROMOTION_NAME}" to promotionName
            )
        } else null
    }

    /**
     * Acts only when the current state is Visible and does nothing when the module is hidden. It
     * copies the state read at call time, so the banner content is kept and only the loading flag
     * is cleared.
     */
    fun hideSpinner() {
        (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.state?.let {
            viewModelScope.launch {
                state.emit(HomescreenModuleViewModel.UiState.Visible(it.copy(isLoading = false)))
            }
        }
    }

    /**
     * Uses the same keys as trackAllViews but with single-element lists. It returns null when the
     * click data has no dataLayer.
     */
    fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        return clickData.dataLayer?.let { dataLayer ->
            val titleMap = mutableMapOf("{TITLE}" to clickData.title)
            mutableMapOf(
                "{PROMOTION_CREATIVE}" to mutableListOf(NNSettingsString("TealiumHomescreenSalesBannerPromotionCreative")),
                "{PROMOTION_POSITION}" to mutableListOf(NNSettingsString("TealiumHomescreenSalesBannerPromotionPosition")),
                "{PROMOTION_ID}" to mutableListOf(NNSettingsString("TealiumHomescreenSalesBannerPromotionId", dataLayer)),
                "{PROMOTION_NAME}" to mutableListOf(NNSettingsString("TealiumHomescreenSalesBannerPromotionName", titleMap))
            )
        }
    }

    /**
     * Reports a tap on the banner itself as a click on its primary call to action; a banner
     * without one reports nothing.
     */
    fun recordSalesBannerClickEvent(state: UiState, homescreenCallback: (HomescreenEvent) -> Unit) {
        // A tap on a banner without a primary call to action sends no event at all.
        val link = state.primaryCtaButton?.first ?: return
        // If the link has no dataLayer, trackClick returns null and the ClickTracking event is
        // sent with null data.
        homescreenCallback(HomescreenEvent.HomescreenTracking.ClickTracking(trackClick(HomescreenClickData.from(link))))
    }

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            // Resets to a fresh loading state before the request, so any earlier banner content is
            // replaced by the spinner while the sync runs.
            state.emit(HomescreenModuleViewModel.UiState.Visible(SalesBannerModuleViewModel.UiState(isLoading = true)))
            // The module's data is used as the request URL, and the cache time is
            // reloadTimeMillis, or zero when it is null.
            when (val syncResponse = ModularHomescreenRequest
                .init(SalesBanner::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())
                .homescreenModule(module)
                .sync()
            ) {
                is SyncResponse.Success -> {
                    val response = syncResponse.response
                    // The module is shown only if a background exists with a non-blank image URL
                    // or colour. For example, a blank imageURL with colour set still shows it,
                    // while a null background makes orFalse give false and the module is hidden.
                    val newState: HomescreenModuleViewModel.UiState<UiState> = if (response.background?.let { !it.imageURL.isNullOrBlank() || !it.colour.isNullOrBlank() }.orFalse()) {
                        // Remote config can map a colour name from the response to another value;
                        // the empty default means the raw colour is used unchanged.
                        val parsedColours: Map<String, String> = RemoteConfig.map(
                            key = "HomepageButtonBackgroundColourMapping",
                            defaultValue = emptyMap()
                        )
                        val primary = response.primaryCtaButton?.let {
                            // Uses the mapped colour if one exists, otherwise the raw colour. If
                            // toCtaType cannot resolve it, the primary button falls back to BLACK
                            // and secondary buttons fall back to WHITE.
                            it to (ButtonType.toCtaType(parsedColours[it.colour] ?: it.colour) ?: ButtonType.BLACK)
                        }
                        val secondary = response.secondaryCtaButtons?.map {
                            it to (ButtonType.toCtaType(parsedColours[it.colour] ?: it.colour) ?: ButtonType.WHITE)
                        }
                        // Rewrites imageURL on the response's own asset object rather than a copy;
                        // blank or null URLs are left as they are.
                        val background = response.background
                        background?.let { asset ->
                            asset.imageURL?.let {
                                if (it.isNotBlank()) asset.imageURL =
                                    ProductImageUrls.addImageUrlParameters(
                                        url = it,
                                        settingsKey = "HomescreenSalesBannerBackgroundImageParameters"
                                    )
                            }
                        }
                        // Same rewrite for the foreground image, using its own settings key for
                        // the URL parameters.
                        val foreground = response.foreground
                        foreground?.let { asset ->
                            asset.imageURL?.let {
                                if (it.isNotBlank()) asset.imageURL =
                                    ProductImageUrls.addImageUrlParameters(
                                        url = it,
                                        settingsKey = "HomescreenSalesBannerForegroundImageParameters"
                                    )
                            }
                        }
                        // Loading stays set here; the view clears it through hideSpinner()
                        HomescreenModuleViewModel.UiState.Visible(
                            SalesBannerModuleViewModel.UiState(
                                background = background,
                                foreground = foreground,
                                text = response.text,
                                textMode = if (response.textMode.equals(
                                        NNSettingsString("HomescreenLightModeIdentifier"),
                                        ignoreCase = true
                                    )
                                ) TextColour.LIGHT else TextColour.DARK,
                                primaryCtaButton = primary,
                                secondaryCtaButtons = secondary,
                                viewsTracking = trackAllViews(response.primaryCtaButton, response.secondaryCtaButtons),
                            )
                        )
                    } else HomescreenModuleViewModel.UiState.Hidden()
                    state.emit(newState)
                }
                is SyncResponse.Failure -> state.emit(HomescreenModuleViewModel.UiState.Hidden())
            }
        }
    }

    /**
     * isLoading defaults to true, so a state built without naming it shows the spinner. The DARK
     * default for textMode matches performRefresh, which picks LIGHT only when textMode equals the
     * light identifier, ignoring case. secondaryCtaButtons defaults to an empty list but may still
     * be null.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val background: SalesBannerAsset? = null,
        val foreground: SalesBannerAsset? = null,
        val text: String? = null,
        val textMode: TextColour = TextColour.DARK,
        val primaryCtaButton: Pair<FeatureLink, ButtonType>? = null,
        val secondaryCtaButtons: List<Pair<FeatureLink, ButtonType>>? = emptyList(),
        val viewsTracking: Map<String, Any>? = null
    ) {
        /** The primary call to action's action, run by a tap anywhere on the banner. */
        val ctaUrl: String?
            get() = primaryCtaButton?.first?.action

        /** The secondary calls to action, shown as text links below the foreground image. */
        val salesBannerCtas: List<SalesBannerCta>
            get() = secondaryCtaButtons.orEmpty().map { (link, _) ->
                SalesBannerCta(SalesBannerCtaType.TEXT, link.action.orEmpty(), link.text, link.colour, null)
            }

        enum class SalesBannerCtaType { TEXT, IMAGE }

        /**
         * salesBannerCtas fills this with type TEXT and a null imageUrl. The url is the link
         * action, or an empty string when there is none, and textColour is the link's raw colour
         * rather than its resolved ButtonType.
         */
        data class SalesBannerCta(
            val type: SalesBannerCtaType?,
            val url: String,
            val text: String?,
            val textColour: String?,
            val imageUrl: String?
        )
    }
}
