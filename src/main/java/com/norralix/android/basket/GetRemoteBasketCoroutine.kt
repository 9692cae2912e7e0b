package com.norralix.android.basket

import androidx.lifecycle.viewModelScope
import com.norralix.android.basket.model.BasketResponse
import app.ui.lambdas.BasketConfig
import app.currency.CountryManager
import kotlinx.coroutines.launch
import app.mapping.RemoteConfig

internal class GetRemoteBasketCoroutine(
    private val checkMembership: Boolean,
    private val viewModel: BasketViewModel,
    private val trackingSource: String,
    private val onBasketLoaded: ((BasketResponse) -> Unit)?,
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
                    // The basket is applied once the system parameters are in (the sales tax
                    // warning reads them); if that fetch fails only onFailure runs and
                    // onBasketLoaded is never called.
                    BasketConfig.fetchSystemParameters({
                        viewModel.applyBasketResponse(result.basket?.response, result.appliedPromos, callback = onBasketLoaded)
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
