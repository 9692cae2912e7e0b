package settings.ui

import com.norralix.android.settings.SettingsViewModel
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import app.telnora.SubmissionStatus

import settings.NNSettings

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sets the CTA to successful sent state and stores the submitted details, waits for a defined
 * success duration, then returns to ready
 */
internal suspend fun SettingsViewModel.submitDetailsSuccess(
    userDetails: UserDetails,
    countryCode: AddEditAddressBookCountryCode?
) {
    // workingUserDetails is set in the same update as userDetails, so observers never see them
    // differ.
    uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.SENT, userDetails = userDetails, workingSelectedDialCode = countryCode, workingUserDetails = userDetails) }
    // The setting value, with 4000 passed as the default, is converted as milliseconds.
    delay(NNSettings.NNSettingsLong(
        "SettingsSaveUserDetailsSuccessDuration", 4000L
    )
        .toDuration(DurationUnit.MILLISECONDS))
    // If the coroutine is cancelled during delay, this never runs and the status stays SENT.
    uiState.update { it.copy(editDetailsCTAStatus = SubmissionStatus.READY) }
}
