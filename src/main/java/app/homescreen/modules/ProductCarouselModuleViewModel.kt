/*
 * Loads a homescreen product carousel module and publishes what it should show through the
 * inherited state flow. performRefresh first emits a loading state, then syncs a ProductCarousel
 * request built from the module definition. A failed sync hides the module. A successful one is
 * passed to handleSuccess, which filters the products and emits either a populated Visible state
 * or Hidden.
 */
package app.homescreen.modules

import app.homescreen2.HomescreenModuleViewModel
import app.homescreen.productcarousel.ProductCarouselViewModel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.models.ProductCarousel
import com.norralix.android.views.model.StandardProductCarouselProduct
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.homescreen.productcarousel.ProductCarouselViewModel.UiState
import settings.NNSettingsString
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.util2.orZero

class ProductCarouselModuleViewModel : ProductCarouselViewModel() {
    private suspend fun handleSuccess(response: ProductCarousel) {
        val title: String = response.title ?: ""

        // A product is kept only when its image, brand and name are non-null and not blank and its
        // partNumber is not blank; a missing product list becomes an empty list.
        val list: List<StandardProductCarouselProduct> = response.productList?.productsList
            ?.filter { !it.image.isNullOrBlank() && !it.brand.isNullOrBlank() && !it.name.isNullOrBlank() && it.partNumber.isNotBlank() }
            ?.map { StandardProductCarouselProduct(it) }
            ?: emptyList()

        // Both conditions are required. For example, a title with every product lacking an image
        // still hides the module, and so does a blank title with valid products.
        if (title.isNotBlank() && list.isNotEmpty()) {
            state.emit(HomescreenModuleViewModel.UiState.Visible(
                state = UiState(
                    isLoading = false,
                    title = title,
                    productCarouselComponentName = NNSettingsString("TealiumHomescreenProductCarouselPromotionComponentShopNewIn"),
                    action = response.action,
                    linkText = response.linkText,
                    productList = list
                )
            ))
        } else {
            state.emit(HomescreenModuleViewModel.UiState.Hidden())
        }
    }

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            // The loading state is emitted before the request suspends, so the module shows as
            // loading until the sync settles.
            state.emit(HomescreenModuleViewModel.UiState.Visible(state = UiState(isLoading = true)))

            when (val response = ModularHomescreenRequest.init(ProductCarousel::class.java)
                .manualUrl(module.data)
                .manualCache(module.reloadTimeMillis.orZero())
                .homescreenModule(module)
                .sync()) {
                is SyncResponse.Success -> handleSuccess(response.response)
                is SyncResponse.Failure -> state.emit(HomescreenModuleViewModel.UiState.Hidden())
            }
        }
    }
}
