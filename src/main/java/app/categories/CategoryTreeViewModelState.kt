/*
 * Holds the loading flag and the layout-paired category tree shown to the view.
 */
package app.categories

import com.norralix.android.shop.categories.model.ShopCategory

data class CategoryTreeViewModelState(
    val isLoading: Boolean = true,
    val categoryTree: List<Pair<List<ShopCategory>, CategoryLayout>> = emptyList()
)
