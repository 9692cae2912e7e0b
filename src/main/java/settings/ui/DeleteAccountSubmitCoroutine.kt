/*
 * Runs the account-deletion submission on the settings view model: it records the request in app
 * preferences, waits, marks the deletion call-to-action as sent, waits again, then clears the
 * bottom sheet type.
 */
package settings.ui

import app.core.AppPreferences
import app.telnora.SubmissionStatus
import com.norralix.android.settings.SettingsViewModel
import settings.NNSettings
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.deleteAccountSubmit() {
    // Stores the request, shows the sent status for a while, then clears the bottom sheet type
    AppPreferences.putBoolean("account_delete_requested", true)
    // The flag is written before any delay, so it stays stored even if this coroutine is cancelled
    // during a wait.
    delay(NNSettings.NNSettingsLong("SettingsDeleteAccountSubmitDuration", 4000L).toDuration(DurationUnit.MILLISECONDS))
    uiState.update { it.copy(accountDeletionCtaStatus = SubmissionStatus.SENT) }
    delay(NNSettings.NNSettingsLong("SettingsDeleteAccountSuccessDuration", 4000L).toDuration(DurationUnit.MILLISECONDS))
    // Only the sheet type is reset, and the status stays SENT.
    uiState.update { it.copy(bottomSheetType = null) }
}
