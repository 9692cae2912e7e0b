/*
 * Runs one add-to-basket request for a product and maps the result to the shared basket UI state
 * and the action channel. On success it sends a success alert, then a coroutine shows ADDED with
 * the event's tier, waits a configurable time and resets to READY with no tier. A failure whose
 * key is in a remote config list gets the same timed treatment with ALREADY_IN_BASKET_ERROR. Any
 * other failure resets the status at once and alerts with the failure message.
 */
package com.norralix.android.basket

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mapping.RemoteConfig
import settings.NNSettingsLong
import app.productdetails.NorralixPlusAddToBagStatus

internal class AddToBasketResultCoroutine(
    private val viewModel: BasketViewModel,
    private val productId: String,
    private val event: BasketAction.NorralixPlusAddToBagCallback
) {

    suspend fun execute() {
        when (val result = viewModel.basketUseCase.addToBasket(productId)) {
            is AddToBasketResult.Success -> {
                viewModel.actionChannel.trySend(BasketAlert.ShowAddToBasketSuccessChanges)

                // The timed show-then-reset runs in its own coroutine, so execute returns right
                // after the alert instead of suspending through the delay.
                viewModel.viewModelScope.launch {
                    viewModel.mutableBasketUIState.update {
                        it.copy(
                            norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ADDED to event.norralixPlusTier
                        )
                    }

                    delay(NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L))

                    viewModel.mutableBasketUIState.update {
                        it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null)
                    }
                }
            }
            is AddToBasketResult.Failure -> {
                // Only failure keys found in this remote config list get the timed error state;
                // every other key falls through to the immediate reset and alert.
                if (RemoteConfig.delegate.list("PdpNorralixPlusAddToBagErrorCodes", emptyList(), String::class.java)
                        .contains(result.key)) {
                    viewModel.viewModelScope.launch {
                        viewModel.mutableBasketUIState.update {
                            it.copy(
                                norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ALREADY_IN_BASKET_ERROR to event.norralixPlusTier
                            )
                        }

                        delay(NNSettingsLong("AddedToBagErrorPersistDurationInMillis", 4000L))

                        viewModel.mutableBasketUIState.update {
                            it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null)
                        }
                    }
                } else {
                    // There is no timer on this path: the status goes straight back to READY, and
                    // the failure is reported only through the alert.
                    viewModel.mutableBasketUIState.update {
                        it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null)
                    }
                    viewModel.actionChannel.trySend(BasketAlert.ShowAddToBasketFailureAlert(result.message))
                }
            }
        }
    }
}
