/*
 * Runs the failed account-deletion sequence on the settings view model: after one wait it marks
 * the deletion call-to-action as errored, then after a second wait it clears the bottom sheet
 * type.
 */
package settings.ui

import com.norralix.android.settings.SettingsViewModel
import app.telnora.SubmissionStatus
import settings.NNSettings
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.deleteAccountError() {
    // Shows the error status for a while, then clears the bottom sheet type
    delay(NNSettings.NNSettingsLong("SettingsDeleteAccountSubmitDuration", 4000L).toDuration(DurationUnit.MILLISECONDS))
    uiState.update { it.copy(accountDeletionCtaStatus = SubmissionStatus.ERROR) }
    // With 4000 for each duration, the caller is suspended for about eight seconds in total.
    delay(NNSettings.NNSettingsLong("SettingsPaymentCardFailureDuration", 4000L).toDuration(DurationUnit.MILLISECONDS))
    // The update copies the latest state, so the ERROR status set above stays in place.
    uiState.update { it.copy(bottomSheetType = null) }
}
