/*
 * Keeps the latest synced HotspotData and exposes as state the first image that passes the content
 * filter. The state is recomputed whenever either the data or ContentFilterStore's filters emit.
 * performRefresh runs the network sync in viewModelScope and writes its result into hotspotData,
 * which feeds that combine.
 */
package compose

import androidx.lifecycle.viewModelScope
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnbase.contentfilter.contentFilter
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnhomescreens.model.HotspotData
import com.cyrolor.framework.nnhomescreens.model.Image
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import app.homescreen2.HomescreenModuleViewModel
import app.cache.ModularHomescreenRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HotspotViewModel : HomescreenModuleViewModel<Image>() {

    private val hotspotData = MutableStateFlow<HotspotData?>(null)

    override val state: StateFlow<UiState<Image>>

    init {
        // The filter value itself is ignored; the filters flow is combined only so that a filter
        // change re-runs contentFilter on the current images.
        state = combine(hotspotData, ContentFilterStore.instance.filters) { hotspotData, _ ->
            val defaultBanner =
                hotspotData?.images?.contentFilter()?.firstOrNull()

            // State is Hidden when there is no data, no images, or every image is filtered out.
            when(defaultBanner) {
                null -> UiState.Hidden()
                else -> UiState.Visible(defaultBanner)
            }
        }
            .stateIn(viewModelScope, SharingStarted.Lazily, UiState.Hidden())
    }

    /**
     * Any response other than SyncResponse.Success sets hotspotData to null, which turns the state
     * Hidden instead of keeping the earlier image.
     */
    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            when(val response = ModularHomescreenRequest.init(HotspotData::class.java)
                .url(module.data)
                .homescreenModule(module)
                .sync()
            ) {
                else -> hotspotData.update { (response as? SyncResponse.Success)?.response }
            }
        }
    }
}
