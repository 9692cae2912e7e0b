package com.norralix.android.profile.communicationpreferences

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.actions.CommunicationPreferencesUiState
import app.ui.composables.CommunicationPreferencesUI
import app.util2.runAction
import app.util2.toast

/**
 * Communication preferences screen: the push and email sections, with links in the email section
 * run as app actions. An error in the state is shown once as a toast and then cleared through
 * [resetError].
 */
@Composable
fun CommunicationPreferencesScreen(
    communicationPreferencesUIState: CommunicationPreferencesUiState,
    resetError: () -> Unit,
    onEvent: (CommunicationPreferenceEvent) -> Unit,
) {
    val context = LocalContext.current

    CommunicationPreferencesUI(
        communicationPreferencesUIState = communicationPreferencesUIState,
        toggleCallback = onEvent,
        actionCallback = { action -> (context as? Activity)?.runAction(action) },
    )

    communicationPreferencesUIState.error?.let { error ->
        LaunchedEffect(error) {
            toast(error)
            resetError()
        }
    }
}
