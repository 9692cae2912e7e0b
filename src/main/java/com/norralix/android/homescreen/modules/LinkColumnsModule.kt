/*
 * Loads a link-columns homescreen module and exposes it as a StateFlow that is either visible or
 * hidden. performRefresh first emits a loading state, then syncs the module's data and keeps only
 * usable categories. It then shows those categories with view-tracking data, or hides the module
 * if the sync fails or no category is left. Click tracking and view tracking both build maps from
 * promotion placeholders to lists of NNSettingsString values, and replaceTrackingVariables reads
 * the module title from the current state.
 */
package com.norralix.android.homescreen.modules

import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.homescreen2.HomescreenModuleViewModel
import settings.NNSettingsString
import app.util2.orZero
import androidx.lifecycle.viewModelScope
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.LinkCategory
import com.norralix.android.homescreen.models.LinkColumn
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LinkColumnsViewModel : VisiblePositionModule<LinkColumnsViewModel.UiState>() {

    /**
     * The state starts as visible and loading until the first refresh finishes.
     */
    override val state = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))

    override fun performRefresh(module: HomescreenModuleDefinition) {

        viewModelScope.launch {
            // Each refresh goes back to loading first, which drops any categories shown before.
            state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))

            // The module's data is used as the request URL, and a null reload time becomes 0 for
            // the manual cache.
            when (val response = ModularHomescreenRequest.init(LinkColumn::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())
                .homescreenModule(module)
                .sync()
            ) {
                is SyncResponse.Success -> {

                    // Only titled categories that have at least one link with text and an action
                    val nonEmptyCategories = response.response.categories?.filter { !it.title.isNullOrBlank() && it.links.orEmpty().filter { link -> link.text.isNotBlank() && link.action != null }.isNotEmpty() }.orEmpty()

                    // Hidden is chosen when filtering leaves no category, even though the sync
                    // succeeded.
                    state.emit(
                        when {
                            nonEmptyCategories.isNotEmpty() -> HomescreenModuleViewModel.UiState.Visible(
                                UiState(
                                    isLoading = false,
                                    title = response.response.title,
                                    categories = nonEmptyCategories,
                                    viewsTracking = trackAllViews(
                                        response.response.title,
                                        nonEmptyCategories,
                                    ),
                                ),
                            )
                            else -> HomescreenModuleViewModel.UiState.Hidden()
                        },
                    )
                }
                is SyncResponse.Failure -> state.emit(HomescreenModuleViewModel.UiState.Hidden())
            }
        }
    }

    /**
     * Returns null when the click has no data layer. Otherwise each promotion key maps to a
     * one-item list, which is the same shape trackAllViews builds for views.
     */
    fun trackClick(clickData: HomescreenClickData): MutableMap<String, Any?>? {
        return clickData.dataLayer?.let {
            val data = it.toMutableMap()

            mutableMapOf(
                "{PROMOTION_CREATIVE}" to mutableListOf(NNSettingsString("TealiumHomescreenLinkColumnsPromotionCreative", data)),
                "{PROMOTION_POSITION}" to mutableListOf(NNSettingsString("TealiumHomescreenLinkColumnsPromotionPosition", data)),
                "{PROMOTION_ID}" to mutableListOf(NNSettingsString("TealiumHomescreenLinkColumnsPromotionId", data)),
                "{PROMOTION_NAME}" to mutableListOf(NNSettingsString("TealiumHomescreenLinkColumnsPromotionName", data)),
            )
        }
    }

    /**
     * Fills the category placeholders (title, 1-based position) and the module title into a
     * tracking value or action. A null value gives an empty string.
     */
    fun replaceTrackingVariables(value: String?, categoryTitle: String, index: Int): String {
        // The title is taken from the current state, so it is empty while hidden or when no title
        // arrived. For example, the value {CATEGORY_POSITION}-{MODULE_TITLE} with index 2 and
        // title Top gives 3-Top.
        val moduleTitle = (state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.state?.title.orEmpty()
        return value.orEmpty()
            .replace("{CATEGORY_TITLE}", categoryTitle)
            .replace("{CATEGORY_POSITION}", (index + 1).toString())
            .replace("{MODULE_TITLE}", moduleTitle)
    }

    /**
     * Builds four parallel lists with one entry for each link that has a data layer, so two
     * categories with two and one such links give three entries in each list. A link counts even
     * without text or an action, as long as its category passed the filter.
     */
    private fun trackAllViews(
        moduleTitle: String?,
        categories: List<LinkCategory>,
    ): MutableMap<String, Any>? {
        var title = mutableListOf<String>()
        var position = mutableListOf<String>()
        var ids = mutableListOf<String>()
        var names = mutableListOf<String>()

        categories.forEachIndexed { i, category ->
            val additionalParams = mapOf(
                "{CATEGORY_POSITION}" to (i + 1).toString(),
                "{CATEGORY_TITLE}" to (category.title ?: ""),
            )

            // Position values get only the module title, while creative values get the category's
            // position and title.
            val positionParams = mapOf(
                "{MODULE_TITLE}" to (moduleTitle ?: ""),
            )

            val promotionCreative = NNSettingsString("TealiumHomescreenLinkColumnsPromotionCreative", additionalParams)
            val promotionPosition = NNSettingsString("TealiumHomescreenLinkColumnsPromotionPosition", positionParams)

            category.links?.forEach { link ->
                link.dataLayer?.let {
                    // Copying the link's map before adding the category title leaves the link's
                    // own data unchanged.
                    val dataLayer = it.toMutableMap()

                    dataLayer["{CATEGORY_TITLE}"] = category.title ?: ""
                    title.add(promotionCreative)
                    position.add(promotionPosition)
                    ids.add(NNSettingsString("TealiumHomescreenLinkColumnsPromotionId", dataLayer))
                    names.add(NNSettingsString("TealiumHomescreenLinkColumnsPromotionName", dataLayer))
                }
            }
        }

        // All four lists grow together, so checking title is enough, and null means no link had a
        // data layer.
        if (title.isNotEmpty()) {
            return mutableMapOf(
                "{PROMOTION_CREATIVE}" to title,
                "{PROMOTION_POSITION}" to position,
                "{PROMOTION_ID}" to ids,
                "{PROMOTION_NAME}" to names,
            )
        }

        return null
    }

    /**
     * The defaults describe the initial loading state, with no content and no view tracking.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val title: String? = null,
        val categories: List<LinkCategory> = emptyList(),
        val viewsTracking: MutableMap<String, Any>? = null,
    )
}
