/*
 * Applies a successful profile completion to the rewards UI state, shows the snack bar when every
 * detail is present, then hides it after a configured delay.
 */
package app.rewards

import com.norralix.android.rewards.RewardsViewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import settings.NNSettings

internal suspend inline fun RewardsViewModel.onCompleteProfileSuccess(
    shouldShowSnackBar: Boolean,
    hasPhoneNumber: Boolean,
    hasAddress: Boolean,
) {
    // Returns to the main screen and stops loading. The snack bar is set only when
    // shouldShowSnackBar, hasPhoneNumber and hasAddress are all true.
    _uiStateFlow.update { currentState ->
        currentState.copy(
            currentScreen = CurrentScreen.MAIN,
            isLoading = false,
            profileDetailsState = currentState.profileDetailsState.copy(
                hasAddress = hasAddress,
                hasBirthday = shouldShowSnackBar,
                hasPhoneNumber = hasPhoneNumber,
            ),
            showSnackBar = shouldShowSnackBar && hasPhoneNumber && hasAddress,
        )
    }

    // Suspends for the configured duration, with 4000 ms passed as the fallback to the settings
    // lookup.
    delay(NNSettings.NNSettingsLong("SettingsPaymentCardSuccessDuration", 4000L).toDuration(DurationUnit.MILLISECONDS))

    // Hide the snack bar again once the configured duration has passed
    _uiStateFlow.update { it.copy(showSnackBar = false) }
}
