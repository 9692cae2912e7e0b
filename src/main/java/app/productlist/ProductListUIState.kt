package app.productlist

import com.norralix.android.shop.productlist.ProductListBottomSheet
import com.norralix.android.shop.productlist.ProductListWishlistEvent
import com.norralix.android.shop.productlist.model.HotspotImage
import com.norralix.android.shop.productlist.model.ProductListFilter
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import com.norralix.android.shop.productlist.model.ProductListPageContent
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.shop.productlist.model.SearchData
import com.norralix.android.shop.productlist.model.SortByNode
import com.norralix.android.wishlist.WishlistManager
import androidx.compose.ui.text.input.TextFieldValue

/**
 * View state for the product list screen: product grid, filters, sorting,
 * wishlist snackbar, pagination and bottom sheets.
 */
data class ProductListUiState(
    val baseSearchData: SearchData? = null,
    val brandBannerUrl: String? = null,
    val canPaginate: Boolean = false,
    val hotspotBanner: HotspotImage? = null,
    val isLoading: Boolean = true,
    val products: List<ProductListResponseProduct> = emptyList(),
    val productTotalCount: Int? = null,
    val snackbarState: ProductListWishlistEvent? = null,
    val snackbarVisible: Boolean = false,
    val sortByList: List<SortByNode>? = null,
    val wishlist: List<String> = WishlistManager.unsortedWishlistProducts.map { it.partNumber },
    val wishlistBoards: List<WishlistManager.WishlistBoard> = emptyList(),
    val filterPagerPages: List<FilterPage> = emptyList(),
    val filterResultsCount: Int? = null,
    val filtersApplied: Boolean = false,
    val lowerPlaceholderPrice: String? = null,
    val lowerSelectedPrice: TextFieldValue = TextFieldValue(),
    val priceFilterTab: String? = null,
    val promoMessage: ProductListPageContent? = null,
    val selectedCategories: List<Pair<ProductListFilter.GenericOptionType.Categories, ProductListFilterOption.Generic?>> = ArrayList(),
    val selectedFilters: Map<String, Set<ProductListFilterOption.Generic>> = LinkedHashMap(),
    val showFilters: Boolean = false,
    val sortBy: String? = null,
    val topLevelFilterList: List<ProductListFilter<*>>? = null,
    val upperPlaceholderPrice: String? = null,
    val upperSelectedPrice: TextFieldValue = TextFieldValue(),
    val clickPageName: String? = null,
    val cmPageName: String? = null,
    val bottomSheetType: ProductListBottomSheet? = null,
)
