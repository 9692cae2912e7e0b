/*
 * Holds the basket screen's immutable UI state: spinner, loaded basket, promo details, bottom
 * sheet, sales tax flag and snackbar.
 */
package app.ui.lambdas

import app.productdetails.NorralixPlusAddToBagStatus
import app.settings.NorralixPlusManager
import app.settings.NorralixPlusTier
import com.norralix.android.basket.BasketCallback
import com.norralix.android.basket.model.BasketPromoInfo
import com.norralix.android.basket.model.BasketResponse

/**
 * hasSFPlus and sfPlusRegion default to NorralixPlusManager's values as read at construction, so a
 * new instance picks up current subscription data while copy() keeps the earlier values;
 * add-to-bag status starts as READY with no tier.
 */
data class BasketUiState(
    val showSpinner: Boolean = false,
    val basket: BasketResponse? = null,
    val redirected: Boolean = false,
    val promos: BasketPromoInfo? = null,
    val promosExpanded: Boolean = false,
    val norralixPlusAddToBagStatus: Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?> = Pair(NorralixPlusAddToBagStatus.READY, null),
    val bottomSheetType: BasketCallback? = null,
    val showSalesTax: Boolean = false,
    val recentlyAddedPromo: String = "",
    val hasSFPlus: Boolean = NorralixPlusManager.hasSFPlusSubscription,
    val sfPlusRegion: NorralixPlusTier? = NorralixPlusManager.sfPlusSubscriptionRegion,
    val snackbarStatus: SnackbarStatus = SnackbarStatus()
)
