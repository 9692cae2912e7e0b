/*
 * Holds the wishlist screen's state as one immutable snapshot with a default for every field. A
 * fresh instance is logged out, with every loading flag false, on the ALL_ITEMS tab and MainRoute,
 * and with no boards, products, selection or snackbar. Because it is a data class, updates come
 * from copy, and equality compares every field, including the map of Jobs.
 */
package com.norralix.android.wishlist

import app.wishlist.BottomSheetPage
import app.wishlist.EntryEnum
import app.wishlist.NotificationUpdate
import app.wishlist.WishlistStockStatus
import app.wishlist.WishlistTab
import app.wishlist.WishlistUiBoard
import com.norralix.android.wishlist.model.WishlistColour
import com.norralix.android.wishlist.model.WishlistResponseVariant
import kotlinx.coroutines.Job
import java.util.Collections

/**
 * The nullable fields bottomSheetType, dialogStatus, selectedColour, selectedVariant and
 * wishlistTotal all default to null. Because notifiedSkus is a Set, each SKU appears at most once.
 * productDeletionJobMapping is keyed by WishlistUIProduct, so that type's equality decides whether
 * two products share a single Job entry.
 */
data class WishlistUIState(
    val bottomSheetCTAStatus: NotificationUpdate = NotificationUpdate.DISABLED,
    val bottomSheetPage: BottomSheetPage = BottomSheetPage.VARIANT_SELECTION,
    val bottomSheetType: BottomSheetCallback? = null,
    val bottomSheetVariantType: EntryEnum = EntryEnum.COLOUR,
    val dialogStatus: WishlistStockStatus? = null,
    val isBoardLoading: Boolean = false,
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isWishlistLoading: Boolean = false,
    val notifiedSkus: Set<String> = setOf(),
    val productDeletionJobMapping: Map<WishlistUIProduct, Job> = emptyMap(),
    val selectedColour: WishlistColour? = null,
    val selectedPageType: WishlistBoardProductsRoute = WishlistBoardProductsRoute.MainRoute,
    val selectedTab: WishlistTab = WishlistTab.ALL_ITEMS,
    val selectedVariant: WishlistResponseVariant? = null,
    val showDeleteBoardAlert: Boolean = false,
    val showSnackBar: Boolean = false,
    val snackBarType: WishlistAction = WishlistAction.Sync,
    val wishlistBoards: List<WishlistUiBoard> = Collections.emptyList(),
    val wishlistProducts: List<WishlistUIProduct> = Collections.emptyList(),
    val wishlistTotal: Int? = null,
)
