/*
 * Sets primaryCtaState in the UI state from the in-store-only flag, the selected variant's stock
 * and the two flags the caller passes in.
 */
package com.norralix.android.shop.productdetails

import kotlinx.coroutines.flow.update
import app.productdetails.PrimaryCtaState
import app.util2.orTrue

/**
 * Recomputes the primary call to action for the selected variant; out of stock variants get the notify me CTA.
 */
internal suspend fun ProductDetailsViewModel.updatePrimaryCtaSuspend(inWishlistTest: Boolean, isChanelVariant: Boolean) {
    state.update {
        // In-store-only products hide the CTA whatever the stock or flags.
        val primaryCtaState = if (state.value.isInStoreOnly) {
            PrimaryCtaState.HIDDEN
        } else {
            if (selectedVariant?.inStock.orTrue()) {
                // inWishlistTest picks the disabled basket CTA, and isChanelVariant picks the
                // CHANEL form of either state.
                if (inWishlistTest) {
                    if (isChanelVariant) PrimaryCtaState.CHANEL_ADD_TO_BASKET_DISABLED else PrimaryCtaState.ADD_TO_BASKET_DISABLED
                } else {
                    if (isChanelVariant) PrimaryCtaState.CHANEL_ADD_TO_BASKET else PrimaryCtaState.ADD_TO_BASKET
                }
            } else {
                // For a variant out of stock, setNotifyMeCta supplies the state from the selected
                // variant.
                setNotifyMeCta(selectedVariant)
            }
        }

        it.copy(
            primaryCtaState = primaryCtaState
        )
    }
}
