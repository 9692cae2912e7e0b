package com.norralix.android.shop.categories

import com.norralix.android.shop.categories.model.ShopCategory

/**
 * Class for actions which may be triggered by user interaction with the category views
 *
 */
sealed interface CategoryTreeAction {
    /**
     * Finish the [CategoryTreeActivity]
     */
    data object Finish : CategoryTreeAction
    /**
     * Update the toolbar
     */
    data class UpdateToolbar(val showUpButton: Boolean) : CategoryTreeAction
    /**
     * Log the selected category
     */
    data class MorelyticsTracking(val category: ShopCategory?) : CategoryTreeAction
}
