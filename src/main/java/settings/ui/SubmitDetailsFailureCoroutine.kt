package settings.ui

import com.norralix.android.settings.SettingsViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import app.telnora.SubmissionStatus

import settings.NNSettings

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sets the CTA to an error state, waits for a defined error duration, then returns to
 * ready
 */
internal suspend fun SettingsViewModel.submitDetailsFailure() {
    uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.ERROR) }
    // The setting value, with 4000 passed as the default, is read as milliseconds.
    delay(NNSettings.NNSettingsLong(
        "SettingsSaveUserDetailsFailureDuration", 4000L
    )
        .toDuration(DurationUnit.MILLISECONDS))
    // Skipped on cancellation during delay, which leaves the status at ERROR.
    uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.READY) }
}
