/*
 * Fetches hotspot images, keeps those whose page names match pageName ignoring case, runs them
 * through contentFilter and shows the first one left as the hotspot banner.
 */
package app.productlist

import com.cyrolor.framework.nnbase.contentfilter.contentFilter
import com.norralix.android.shop.productlist.ProductListViewModel
import kotlinx.coroutines.flow.update

class HandleHotSpot(
    private val pageName: String,
    private val viewModel: ProductListViewModel,
) {
    suspend fun run() {
        HotSpotRepository.fetchHotSpotData()?.hotspotImages?.let { hotspotImages ->
            val hotspotImage = hotspotImages.mapNotNull { image ->
                if (image.pageNames.isEmpty()) null
                else {
                    // The first case-insensitive match returns the image from the mapNotNull
                    // lambda.
                    for (name in image.pageNames) if (name.equals(pageName, true)) return@mapNotNull image

                    null
                }
            }.contentFilter()?.firstOrNull()

            // Without a match, the existing banner is left unchanged.
            if (hotspotImage != null) {
                viewModel.uiState.update { it.copy(hotspotBanner = hotspotImage) }
            }
        }
    }
}
