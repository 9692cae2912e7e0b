/*
 * Shows the already-subscribed error on the add-to-bag status, paired with
 * NorralixPlusManager.sfPlusSubscriptionRegion, waits a configurable delay, then resets the status
 * to READY with no value. Nothing is launched here, so the caller stays suspended for the whole
 * delay.
 */
package com.norralix.android.basket

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import settings.NNSettingsLong
import app.productdetails.NorralixPlusAddToBagStatus
import app.settings.NorralixPlusManager

internal class NorralixPlusAddToBasketCoroutine(private val viewModel: BasketViewModel) {
    suspend fun execute() {
        viewModel.mutableBasketUIState.update {
            it.copy(
                norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ALREADY_SUBSCRIBED_ERROR to NorralixPlusManager.sfPlusSubscriptionRegion
            )
        }

        delay(NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L))

        viewModel.mutableBasketUIState.update {
            it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null)
        }
    }
}
