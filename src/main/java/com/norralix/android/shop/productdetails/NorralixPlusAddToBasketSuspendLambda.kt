package com.norralix.android.shop.productdetails

import androidx.lifecycle.viewModelScope
import com.norralix.android.basket.AddToBasketResult
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mapping.RemoteConfig
import settings.NNSettings
import app.productdetails.NorralixPlusAddToBagStatus
import app.settings.NorralixPlusTier

/**
 * Adds the Norralix Plus product to the basket and updates the add-to-bag status.
 *
 *  - Success: sends `OnNorralixPlusAddedToBasket`, then shows the `ADDED` status with the
 *    tier for `AddedToBagButtonPersistDurationInMillis` before resetting to `READY`.
 *  - Failure with a key listed in `PdpNorralixPlusAddToBagErrorCodes`: shows the
 *    `ALREADY_IN_BASKET_ERROR` status with the tier for `AddedToBagErrorPersistDurationInMillis`
 *    before resetting to `READY`.
 *  - Any other failure: resets to `READY` and sends `OnAddToBasketFailure` with the error message.
 */
internal suspend fun ProductDetailsViewModel.handleNorralixPlusAddToBasketClickedSuspend(productCode: String, addedTierForSnackBar: NorralixPlusTier) {
    when (val result = basketUseCase.addToBasket(productCode)) {
        is AddToBasketResult.Failure -> {
            // If the config key is absent the list is empty, so every failure takes the generic
            // failure branch.
            val snackBarDataKey = RemoteConfig.instance.delegate
                .list<String>(key = "PdpNorralixPlusAddToBagErrorCodes", default = emptyList(), String::class.java)

            if (result.key in snackBarDataKey) {
                // Launched so this function returns without waiting out the display period. Each
                // call starts its own timer, and nothing cancels an earlier one.
                viewModelScope.launch {
                    _uiState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ALREADY_IN_BASKET_ERROR to addedTierForSnackBar) }

                    // Falls back to 4000 ms (4 seconds) when the setting is absent.
                    delay(NNSettings.NNSettingsLong("AddedToBagErrorPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))

                    _uiState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null) }
                }
            } else {
                // This branch resets at once with no timer; the failure is reported through the
                // event below.
                _uiState.update {
                    it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null)
                }
                // `trySend` never suspends; if the channel cannot take the event it is not
                // delivered.
                actionChannel.trySend(ProductDetailsEvent.OnAddToBasketFailure(result.message))
            }
        }
        is AddToBasketResult.Success -> {
            // The success event is queued before the `ADDED` status is posted.
            actionChannel.trySend(ProductDetailsEvent.OnNorralixPlusAddedToBasket)

            viewModelScope.launch {
                _uiState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ADDED to addedTierForSnackBar) }

                // Falls back to 4000 ms when the setting is absent; then the status returns to
                // `READY` with no tier.
                delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))

                _uiState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null) }
            }
        }
    }
}
