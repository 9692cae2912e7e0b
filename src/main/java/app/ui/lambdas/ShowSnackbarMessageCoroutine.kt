package app.ui.lambdas

import com.norralix.android.basket.BasketViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import settings.NNSettings

/**
 * Shows the snackbar with [message], keeps it for the configured duration and then resets it.
 */
suspend fun BasketViewModel.ShowSnackbarMessageCoroutine(message: String, show: Boolean) {
    mutableBasketUIState.update {
        it.copy(snackbarStatus = SnackbarStatus(message, show))
    }
    // Falls back to 4000 ms when the setting is absent.
    delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L))
    // If the coroutine is cancelled during the delay, this reset is not reached.
    mutableBasketUIState.update {
        it.copy(snackbarStatus = SnackbarStatus())
    }
}
