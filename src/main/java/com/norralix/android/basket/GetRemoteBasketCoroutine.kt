package com.norralix.android.basket

import androidx.lifecycle.viewModelScope
import com.norralix.android.basket.model.BasketResponse
import core.SystemParametersManager
import app.currency.CountryManager
import java.math.BigDecimal
import kotlinx.coroutines.launch
import app.mapping.RemoteConfig

internal class GetRemoteBasketCoroutine(
    private val checkMembership: Boolean,
    private val viewModel: BasketViewModel,
    private val trackingSource: String,
    private val onBasketLoaded: ((BasketResponse?) -> Unit)?,
    private val callbackArg: Any?,
    private val onFailure: (() -> Unit)?
) {
    suspend fun execute() {
        // Membership details are only refreshed for countries enabled in remote config
        if (checkMembership && RemoteConfig.delegate.list("MembershipDetailActiveCountryCodes", emptyList(), String::class.java)
                .contains(CountryManager.countryCode)) {
            viewModel.basketUseCase.updateMembershipDetails()
        }

        // The load runs in viewModelScope, so execute returns without waiting for the basket.
        viewModel.viewModelScope.launch {
            when (val result = viewModel.basketUseCase.getRemoteBasket()) {
                is BasketLoadResult.BasketLoadSuccess -> {
                    // The callbacks wait for system parameters; if that fetch fails only onFailure
                    // runs and onBasketLoaded is never called.
                    SystemParametersManager.fetchSystemParameters({
                        onBasketLoaded?.invoke(result.response)
                        // The type of callbackArg picks the follow-up: a timer extends stock
                        // countdowns, a BigDecimal sends tracking, anything else does nothing.
                        if (callbackArg != null && callbackArg is BagReservationTimer) {
                            viewModel.increaseStockTimerIfNeeded(getStockCountdowns(), callbackArg)
                        } else if (callbackArg != null && callbackArg is BigDecimal) {
                            viewModel.sendAddToBasketAFTracking(trackingSource, callbackArg)
                        }
                    }, {
                        onFailure?.invoke()
                    })
                }
                is BasketLoadResult.BasketLoadFailure -> {
                    // A failed load clears the basket and calls neither callback.
                    viewModel.clearBasket()
                }
            }
        }
    }
}
