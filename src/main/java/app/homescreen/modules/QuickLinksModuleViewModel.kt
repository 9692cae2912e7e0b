/*
 * Loads a quick-links homescreen module and turns it into UI state plus analytics tag maps.
 * performRefresh emits a loading state, fetches a QuickLink response from the module's URL with
 * its reload time as the cache duration, and passes a success to generateState; a failure hides
 * the module. generateState drops unusable links, picks a QuickLinkVariant for each link's colour
 * and builds the view-tracking map. handleClick runs a link's action and then reports it through
 * trackClick, which reads the title from the current state, so click tags depend on the last
 * Visible state emitted.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.cache.ModularHomescreenRequest
import app.mapping.RemoteConfig
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.QuickLink
import app.util2.orFalse
import app.util2.orZero
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.homescreen2.HomescreenModuleViewModel
import app.homescreen2.HomescreenModuleViewModel.UiState as ModuleState
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString

class QuickLinksModuleViewModel : VisiblePositionModule<QuickLinksModuleViewModel.UiState>() {

    /**
     * The defaults describe the loading placeholder: loading, centred, vertical and with no links.
     * generateState sets every field once data arrives.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val background: String? = null,
        val isCentreAligned: Boolean = true,
        val isVerticallyOriented: Boolean = true,
        val flexibleLinkSizes: Boolean = false,
        val title: String? = null,
        val titleColour: String? = null,
        val links: List<Pair<FeatureLink, QuickLinkVariant>> = emptyList(),
        val viewsTracking: Map<String, Any>? = null,
    ) {
        /**
         * Spells out every field by name, in declaration order.
         */
        override fun toString(): String {
            return "UiState(" +
                    "isLoading=$isLoading, " +
                    "background=$background, " +
                    "isCentreAligned=$isCentreAligned, " +
                    "isVerticallyOriented=$isVerticallyOriented, " +
                    "flexibleLinkSizes=$flexibleLinkSizes, " +
                    "title=$title, " +
                    "titleColour=$titleColour, " +
                    "links=$links, " +
                    "viewsTracking=$viewsTracking" +
                    ")"
        }
    }

    /**
     * This is a getter, so each access builds a new mutable map. Callers add their own keys with
     * apply without changing any other caller's map.
     */
    private val defaultGaEventTags get() = mutableMapOf<String, Any>(
        Pair("{GA_EVENT_LABEL}", NNSettingsString("TealiumHomescreenQuickLinksEventLabel")),
        Pair("{GA_EVENT_ACTION}", NNSettingsString("TealiumHomescreenQuickLinksGaEventAction")),
    )

    /**
     * Starts as Visible with a loading UiState, so a placeholder shows until the first refresh
     * emits a result.
     */
    override val state = MutableStateFlow<ModuleState<UiState>>(
        HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true))
    )

    /**
     * Returns Hidden when no usable link remains. Otherwise it returns a Visible state whose
     * links, variants and tracking all come from the filtered list.
     */
    private fun generateState(response: QuickLink): ModuleState<UiState> {
        // Alignment and orientation from the response are compared case-insensitively against
        // these values read through NNSettingsString.
        val verticalOrientation = NNSettingsString("QuickLinksVerticalOrientation", "vertical")
        val centreAlignment = NNSettingsString("QuickLinksCentreAlignment", "center")
        // Only links with both a text and an action are shown
        val links = response.links.filterNot { link ->
            link.text.isBlank() || link.action.isNullOrBlank()
        }

        return if (links.isNotEmpty()) {
            val background = response.backgroundColour
            // When the alignment is missing, the safe call yields null, and orFalse resolves that
            // null.
            val isCentreAligned = response.alignment?.equals(centreAlignment, ignoreCase = true).orFalse()
            val isVerticallyOriented = response.orientation?.equals(verticalOrientation, ignoreCase = true).orFalse()

            val title = response.title
            val titleColour = response.titleColour
            val flexibleLinkSizes = response.flexibleLinkSizes.orFalse()

            val remoteConfig = RemoteConfig.instance
            // Read once per generateState call, before any link is mapped, so every link in one
            // response uses the same mapping.
            val homepageButtonBackgroundColourMapping = remoteConfig.delegate.map(
                "HomepageButtonBackgroundColourMapping",
                emptyMap<String, String>(),
                emptyMap<String, String>(),
                String::class.java,
                String::class.java,
            )
            // Remote config can remap a link colour first; a colour with no mapping is used as it
            // is. The result is matched case-insensitively against QuickLinkVariant names, and
            // anything that doesn't match falls back to WHITE.
            val newLinks = links.map { link ->
                val mappedColour = homepageButtonBackgroundColourMapping[link.colour] ?: link.colour
                // Example: a link colour that the remote map turns into "white" selects WHITE. A
                // colour with no mapping that matches no variant name also ends up as WHITE.
                val variant = QuickLinkVariant.entries.firstOrNull { candidate ->
                    mappedColour.equals(candidate.toString(), ignoreCase = true)
                } ?: QuickLinkVariant.WHITE

                // Each pair keeps the original link with its variant, in the filtered order.
                link to variant
            }

            // This is the same title fallback that trackClick uses for the promotion position, so
            // view and click events share it.
            val promotionName = response.title ?: NNSettingsString("TealiumHomescreenQuickLinksPromotionCreativeDefault")
            val creatives = mutableListOf<Any>()
            val positions = mutableListOf<Any>()
            val ids = mutableListOf<Any>()
            val names = mutableListOf<Any>()

            // Positions are 1-based and count every filtered link, so a link without a data layer
            // still uses up a position. With links A (no data layer) and B, B is reported at
            // position 2.
            links.forEachIndexed { i, link ->
                val pos = i + 1
                // Only links that carry a data layer add entries. Each one adds exactly one item
                // to all four lists, which keeps the lists index-aligned.
                link.dataLayer?.let { dataLayer ->
                    val promoCreativeTags = mutableMapOf(
                        Pair("{POSITION}", "$pos"),
                        Pair("{TITLE}", link.text),
                    )
                    creatives.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionCreative", promoCreativeTags))

                    positions.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionPosition", mapOf(Pair("{TITLE}", promotionName ?: ""))))

                    ids.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionId", dataLayer))

                    names.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionName", promoCreativeTags))
                }
            }

            // If no link had a data layer, there is nothing to report and viewsTracking stays
            // null.
            val viewsTracking = if (creatives.isNotEmpty()) {
                val eventName = NNSettingsString("TealiumHomescreenQuickLinksEventNameView")
                // apply returns the new map from defaultGaEventTags, so the label and action tags
                // stay alongside the promotion lists.
                defaultGaEventTags.apply {
                    // Update the creative etc with the collections created above.
                    this["{PROMOTION_CREATIVE}"] = creatives
                    this["{PROMOTION_POSITION}"] = positions
                    this["{PROMOTION_ID}"] = ids
                    this["{PROMOTION_NAME}"] = names
                    this["{EVENT_NAME}"] = eventName
                    this["{GA_EVENT_NAME}"] = eventName
                    this["{GA_EVENT_CATEGORY}"] = eventName
                }
            } else null

            HomescreenModuleViewModel.UiState.Visible(UiState(
                isLoading = false,
                background = background,
                isCentreAligned = isCentreAligned,
                isVerticallyOriented = isVerticallyOriented,
                flexibleLinkSizes = flexibleLinkSizes,
                title = title,
                titleColour = titleColour,
                links = newLinks,
                viewsTracking = viewsTracking,
            ))
        } else HomescreenModuleViewModel.UiState.Hidden()
    }

    /**
     * Every refresh first re-emits the loading state, so a reload shows the placeholder again
     * before the new result arrives.
     */
    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))
            val request = ModularHomescreenRequest
                .init(QuickLink::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())

            // Whatever is fetched replaces what was shown. A failure hides the module even if
            // earlier content was visible.
            val response = request.homescreenModule(module).sync()
            val state = when (response) {
                is SyncResponse.Success -> generateState(response.response)
                is SyncResponse.Failure -> HomescreenModuleViewModel.UiState.Hidden()
            }
            // The local val named state shadows the property, so the StateFlow has to be reached
            // through the qualified this.
            this@QuickLinksModuleViewModel.state.emit(state)
        }
    }

    /**
     * Returns null when the click has no data layer. Otherwise it returns a new map in the same
     * shape as the view tracking, but each promotion list holds one item for the clicked link.
     */
    fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        val dataLayer = clickData.dataLayer ?: return null

        // Falls back to the default promotion creative when the module is not Visible or has no
        // title, which matches generateState.
        val promotionName = (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.state?.title
            ?: NNSettingsString("TealiumHomescreenQuickLinksPromotionCreativeDefault")

        // The click position is shifted by one, so position 0 is reported as "1".
        val promoCreativeTags = mutableMapOf(
            Pair("{POSITION}", "${clickData.position + 1}"),
            Pair("{TITLE}", clickData.title),
        )

        val eventName = NNSettingsString("TealiumHomescreenQuickLinksEventNameClick")
        return defaultGaEventTags.apply {
            this["{PROMOTION_CREATIVE}"] =
                listOf(NNSettingsString("TealiumHomescreenQuickLinksPromotionCreative", promoCreativeTags))
            this["{PROMOTION_POSITION}"] =
                listOf(NNSettingsString("TealiumHomescreenQuickLinksPromotionPosition", mapOf(Pair("{TITLE}", promotionName))))
            this["{PROMOTION_ID}"] =
                listOf(NNSettingsString("TealiumHomescreenQuickLinksPromotionId", dataLayer))
            this["{PROMOTION_NAME}"] =
                listOf(NNSettingsString("TealiumHomescreenQuickLinksPromotionName", promoCreativeTags))

            this["{EVENT_NAME}"] = eventName
            this["{GA_EVENT_NAME}"] = eventName
            this["{GA_EVENT_CATEGORY}"] = eventName
        }
    }

    /**
     * A click with a blank or missing action does nothing. Otherwise the action runs first, then
     * the click is reported as a ClickTracking event (with a null data layer when trackClick has
     * none, which sends nothing).
     */
    fun handleClick(clickData: HomescreenClickData, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit) {
        val action = clickData.action?.takeUnless { it.isBlank() } ?: return
        actionCallback(action)
        // toMutableMap hands the event a copy of the tag map.
        homescreenCallback(HomescreenEvent.HomescreenTracking.ClickTracking(trackClick(clickData)?.toMutableMap()))
    }
}
