/*
 * Holds the state of a homescreen product carousel module and turns product impressions and clicks
 * into promotion tracking values. The state flow starts as Visible with a default UiState;
 * trackAllViews reads it, builds four parallel lists of resolved setting strings for the visible
 * products, and emits a copy that carries them as viewsTracking. refreshTracking reruns that for
 * the positions currently visible, and a pause hands those positions to the screen through its
 * callback. trackClick builds the same four keys from a click's data layer without touching state.
 */
package app.homescreen.productcarousel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.homescreen.HomescreenEvent
import app.homescreen2.HomescreenModuleViewModel
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.views.model.StandardProductCarouselProduct
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import settings.NNSettingsString

open class ProductCarouselViewModel : VisiblePositionModule<ProductCarouselViewModel.UiState>() {

    /**
     * The defaults describe a loading carousel with no products, and viewsTracking stays null
     * until trackAllViews finds a product at a tracked position.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val title: String = "",
        val productCarouselComponentName: String = "",
        val action: String? = null,
        val linkText: String? = null,
        val productList: List<StandardProductCarouselProduct> = emptyList(),
        val viewsTracking: Map<String, Any>? = null
    )

    private val stateFlow = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(
        HomescreenModuleViewModel.UiState.Visible(UiState())
    )

    /**
     * Exposes the same mutable flow as the private field, so callers holding it can also emit into
     * it.
     */
    override val state: MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>> = stateFlow

    /**
     * Rebuilds tracking from currentVisiblePositions, which comes from VisiblePositionModule.
     */
    override fun refreshTracking() = trackAllViews(currentVisiblePositions)

    /**
     * When the screen pauses, hands the positions visible now to the screen, so they are kept as
     * tracked for the module.
     */
    fun handleLifecycleEvent(event: Lifecycle.Event, homescreenCallback: (HomescreenEvent) -> Unit, module: HomescreenModuleDefinition) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // toSet gives the event its own set rather than the live positions collection.
            homescreenCallback(HomescreenEvent.ModuleTrackedPositionsAdded(module.id, currentVisiblePositions.toSet()))
        }
    }

    // Builds the promotion tracking values for the given visible products and stores them in the state.
    fun trackAllViews(trackedPositions: Set<Int>) {
        val uiState = state.value
        // Does nothing when the module is not Visible or its inner state is null.
        if (uiState is HomescreenModuleViewModel.UiState.Visible) {
            uiState.state?.let { carouselState ->
                val promotionCreatives = mutableListOf<String>()
                val promotionPositions = mutableListOf<String>()
                val promotionIds = mutableListOf<String>()
                val promotionNames = mutableListOf<String>()

                // Sorting keeps the lists in carousel order, and getOrNull skips positions past
                // the end. For example, tracked {3, 0} with two products yields one entry, for
                // position 0, with {POSITION} "1".
                trackedPositions.sorted().forEach {
                    carouselState.productList.getOrNull(it)?.let { prod ->
                        val params = mutableMapOf(
                            "{PRODUCT_CAROUSEL_COMPONENT}" to carouselState.productCarouselComponentName,
                            "{PRODUCT_CAROUSEL_TITLE}" to carouselState.title,
                            "{POSITION}" to (it + 1).toString(),
                            "{BRAND}" to (prod.brand ?: ""),
                            "{PROMOID}" to (prod.partNumber ?: ""),
                            "{TITLE}" to (prod.name ?: "")
                        )

                        // The four lists grow together, so index i in each one belongs to the same
                        // product.
                        promotionCreatives += NNSettingsString("TealiumHomescreenProductCarouselPromotionCreative", params)
                        promotionPositions += NNSettingsString("TealiumHomescreenProductCarouselPromotionPosition", params)
                        promotionIds += NNSettingsString("TealiumHomescreenProductCarouselPromotionId", params)
                        promotionNames += NNSettingsString("TealiumHomescreenProductCarouselPromotionName", params)
                    }
                }

                // When no tracked position matched a product, nothing is emitted and any earlier
                // viewsTracking stays.
                if (promotionCreatives.isNotEmpty()) {
                    val viewsTracking = mutableMapOf(
                        "{PROMOTION_CREATIVE}" to promotionCreatives,
                        "{PROMOTION_POSITION}" to promotionPositions,
                        "{PROMOTION_ID}" to promotionIds,
                        "{PROMOTION_NAME}" to promotionNames
                    )

                    // The emit runs in a launched coroutine, so the new state appears after this
                    // method returns, as a copy of carouselState as read at the start.
                    viewModelScope.launch {
                        state.emit(HomescreenModuleViewModel.UiState.Visible(carouselState.copy(viewsTracking = viewsTracking)))
                    }
                }
            }
        }
    }

    /**
     * Returns null when the click has no data layer. Otherwise that data layer is used directly as
     * the placeholder map, which gives four lists with one element each.
     */
    open fun trackClick(clickData: HomescreenClickData): Map<String, Any>? {
        clickData.dataLayer?.let { params ->
            val promotionCreatives = mutableListOf<String>()
            val promotionPositions = mutableListOf<String>()
            val promotionIds = mutableListOf<String>()
            val promotionNames = mutableListOf<String>()

            promotionCreatives += NNSettingsString("TealiumHomescreenProductCarouselPromotionCreative", params)
            promotionPositions += NNSettingsString("TealiumHomescreenProductCarouselPromotionPosition", params)
            promotionIds += NNSettingsString("TealiumHomescreenProductCarouselPromotionId", params)
            promotionNames += NNSettingsString("TealiumHomescreenProductCarouselPromotionName", params)

            return mutableMapOf(
                "{PROMOTION_CREATIVE}" to promotionCreatives,
                "{PROMOTION_POSITION}" to promotionPositions,
                "{PROMOTION_ID}" to promotionIds,
                "{PROMOTION_NAME}" to promotionNames
            )
        }

        return null
    }
}
