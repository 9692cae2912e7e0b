package app.productlist

import com.norralix.android.shop.productlist.model.ProductListFilter
import kotlinx.coroutines.CoroutineScope

/**
 * Carries the filter being left (may be null), a scope to launch in, and a callback given a
 * Boolean (null when leaving the price filter).
 */
data class FilterBackClicked(
    val filterType: ProductListFilter<*>?,
    val coroutineScope: CoroutineScope,
    val block: suspend CoroutineScope.(Boolean?) -> Unit,
)
