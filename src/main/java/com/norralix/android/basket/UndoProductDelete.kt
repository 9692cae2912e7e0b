/*
 * Puts a deleted basket line back with its former SKU and quantity, then reloads the remote basket
 * so the screen shows the server's state. If both calls succeed, the response is applied, the
 * spinner is hidden and the snackbar is reset. If the reload fails, an error alert is queued. If
 * the add fails, only the snackbar message changes.
 */
package com.norralix.android.basket

import settings.NNSettingsString
import app.ui.lambdas.SnackbarStatus
import com.norralix.android.basket.model.BasketProduct
import kotlinx.coroutines.flow.update

class UndoProductDelete(
    private val viewModel: BasketViewModel,
    private val product: BasketProduct,
) {

    suspend operator fun invoke() {
        // A missing SKU is sent as an empty string.
        val result = viewModel.basketUseCase.addToBasket(product.sku.orEmpty(), product.quantity)
        when (result) {
            is AddToBasketResult.Success -> when (val basketResult = viewModel.basketUseCase.getRemoteBasket()) {
                is BasketLoadResult.BasketLoadSuccess -> {
                    viewModel.applyBasketResponse(basketResult.basket?.response, basketResult.appliedPromos)

                    viewModel.mutableBasketUIState.update {
                        it.copy(showSpinner = false, snackbarStatus = SnackbarStatus())
                    }
                }

                is BasketLoadResult.BasketLoadFailure -> {
                    // trySend does not suspend, so the alert is dropped if the channel can't take
                    // it right away; the server's message wins over the settings text.
                    viewModel.actionChannel.trySend(
                        BasketAlert.ShowErrorAlert(
                            basketResult.error?.message
                                ?: NNSettingsString("BasketGenericGetBasketErrorText")
                        )
                    )

                    viewModel.mutableBasketUIState.update {
                        it.copy(showSpinner = false)
                    }
                }
            }

            is AddToBasketResult.Failure -> {
                // The current snackbar state is kept and only its message is replaced.
                viewModel.mutableBasketUIState.update {
                    it.copy(
                        showSpinner = false,
                        snackbarStatus = it.snackbarStatus.copy(
                            snackbarMessage = NNSettingsString("GenericErrorMessage")
                        )
                    )
                }
            }
        }
    }
}
