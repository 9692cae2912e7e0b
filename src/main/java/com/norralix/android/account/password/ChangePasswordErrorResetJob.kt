/*
 * Sets the password form's UI status to ERROR, suspends for a configurable time in milliseconds
 * (default 4000), then returns the status to READY.
 */
package com.norralix.android.account.password

import settings.NNSettingsLong
import app.telnora.SubmissionStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ChangePasswordErrorResetJob(
	private val viewModel: UpdatePasswordFormViewModel,
) {
	suspend fun run() {
		viewModel.uiState.update {
			it.copy(status = SubmissionStatus.ERROR)
		}

		// Any other status change made during this delay is overwritten when READY is set.
		delay(NNSettingsLong(key = "SettingsPersonalDetailsErrorDuration", default = 4000.toLong()))

		viewModel.uiState.update {
			it.copy(status = SubmissionStatus.READY)
		}
	}
}
