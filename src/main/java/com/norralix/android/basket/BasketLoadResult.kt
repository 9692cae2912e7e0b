/*
 * Reports a basket load as a success with a nullable basket and promo codes, or as a failure with
 * a nullable error.
 */
package com.norralix.android.basket

import com.norralix.android.basket.model.BasketPromoCodes
import com.norralix.android.basket.model.RemoteBasket

sealed interface BasketLoadResult {
    data class BasketLoadSuccess(
        val basket: RemoteBasket?,
        val appliedPromos: BasketPromoCodes?,
    ): BasketLoadResult
    data class BasketLoadFailure(val error: Throwable?): BasketLoadResult
}
