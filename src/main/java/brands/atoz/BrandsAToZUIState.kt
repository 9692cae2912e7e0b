/*
 * Screen state the view model replaces by copying; it starts loading, with nothing selected.
 */
package brands.atoz

import com.norralix.android.shop.brands.model.BrandsAToZCategory

data class BrandsAToZUIState(
    val isLoading: Boolean = true,
    val items: List<BrandsAToZItem> = emptyList(),
    val categories: List<BrandsAToZCategory> = emptyList(),
    val selectedCategory: BrandsAToZCategory? = null
)
