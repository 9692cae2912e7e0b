/*
 * Loads brand categories, picks one, then loads that category's brands, publishing progress as
 * copied UI state and failures as one-off Error events. loadCategories hands its pick to
 * selectCategory, which records it and calls loadBrands; loadBrands numbers each request so only
 * the newest success writes items.
 */
package brands.atoz

import androidx.lifecycle.ViewModel
import com.norralix.android.SFRequest
import com.norralix.android.shop.brands.model.BrandsAToZBrands
import com.norralix.android.shop.brands.model.BrandsAToZCategories
import com.norralix.android.shop.brands.model.BrandsAToZCategory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class BrandsAToZViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(BrandsAToZUIState())
    val uiState = mutableState.asStateFlow()

    /**
     * Unlimited capacity means trySend never drops an event for lack of room, and receiveAsFlow
     * hands each event to just one collector.
     */
    private val channel: Channel<BrandsAToZAction> = Channel(Channel.UNLIMITED)
    val actions = channel.receiveAsFlow()

    /**
     * Counts brand requests; a success whose number no longer matches was overtaken by a later
     * call and is dropped.
     */
    private var brandsRequest = 0

    fun loadCategories(seoKey: String?) {
        SFRequest.Factory.init(BrandsAToZCategories::class.java)
            .apiKey("ShopBrandCategories")
            .listener { response ->
                val categories = response.categories.orEmpty()
                // Prefer the category matching the requested key, else the first one
                val selected = categories.firstOrNull { it.seoKey == seoKey } ?: categories.firstOrNull()
                // Categories are stored before selecting, so the list is already in state when
                // selection starts the brands load.
                mutableState.update { state -> state.copy(categories = categories) }
                // selectCategory returns Unit, so the elvis branch runs only when no category was
                // picked, for example when the response list is empty.
                selected?.let { selectCategory(it) } ?: mutableState.update { it.copy(isLoading = false) }
            }
            .errorListener {
                mutableState.update { state -> state.copy(isLoading = false) }
                channel.trySend(BrandsAToZAction.Error)
            }
            .go()
    }

    fun loadBrands(category: BrandsAToZCategory?) {
        // A null category leaves state untouched, including isLoading.
        if (category == null) {
            return
        }
        mutableState.update { it.copy(isLoading = true) }
        // The latest response replaces items wholesale, and no request is cancelled.
        val request = ++brandsRequest
        SFRequest.Factory.init(BrandsAToZBrands::class.java)
            .apiKey("ShopBrandsForCategory")
            .replacement("{CATEGORY}", category.seoKey)
            .listener { response ->
                if (request != brandsRequest) return@listener
                mutableState.update { state ->
                    state.copy(
                        isLoading = false,
                        items = response.brands.map { BrandsAToZItem.Brand(it) }
                    )
                }
            }
            .errorListener {
                mutableState.update { state -> state.copy(isLoading = false) }
                channel.trySend(BrandsAToZAction.Error)
            }
            .go()
    }

    fun selectCategory(category: BrandsAToZCategory) {
        mutableState.update { it.copy(isLoading = true, selectedCategory = category) }
        loadBrands(category)
    }
}
