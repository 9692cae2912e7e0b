/*
 * Publishes an add-to-basket result with the snackbar flag raised, then suspends for a time read
 * in milliseconds from the AddedToBagButtonPersistDurationInMillis setting with 4000L supplied,
 * then clears the result.
 */
package app.productdetails

import settings.NNSettingsLong
import com.norralix.android.shop.productdetails.AddToBasketResult
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class UpdateSnackbarStateCoroutine(
    private val viewModel: ProductDetailsViewModel,
    private val snackbarState: AddToBasketResult,
) {
    suspend fun run() {
        viewModel.state.update {
            it.copy(
                addToBasketResult = snackbarState,
                showAddedToBagSnackbar = true,
            )
        }

        // hide again
        delay(
            NNSettingsLong(
                "AddedToBagButtonPersistDurationInMillis",
                4000L,
            ).toDuration(DurationUnit.MILLISECONDS),
        )

        // Only the result is cleared and showAddedToBagSnackbar stays true; if the coroutine is
        // cancelled during the delay, this step never runs.
        viewModel.state.update {
            it.copy(
                addToBasketResult = null,
            )
        }
    }
}
