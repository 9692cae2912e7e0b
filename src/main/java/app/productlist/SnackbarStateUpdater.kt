/*
 * Shows a wishlist snackbar by writing the event and a visible flag into the view model's UI
 * state, suspends for a configured time, then hides it. The call returns only after the snackbar
 * is hidden, unless cancelled first.
 */
package app.productlist

import com.norralix.android.shop.productlist.ProductListViewModel
import com.norralix.android.shop.productlist.ProductListWishlistEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import settings.NNSettingsLong
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class SnackbarStateUpdater(
    private val viewModel: ProductListViewModel,
    private val snackbarState: ProductListWishlistEvent
) {
    suspend operator fun invoke() {
        // update retries its copy against the latest state, so concurrent changes to other fields
        // are kept.
        viewModel.uiState.update {
            it.copy(snackbarState = snackbarState, snackbarVisible = true)
        }

        delay(
            NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L)
                .toDuration(DurationUnit.MILLISECONDS)
        )

        // Only the visibility is reset; the last snackbar state is kept
        viewModel.uiState.update {
            it.copy(snackbarVisible = false)
        }
    }
}
