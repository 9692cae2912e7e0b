/*
 * Hosts the communication preferences screen in Compose and routes its events to
 * CommunicationPreferencesViewModel, whose state flow drives the screen. Turning push on may first
 * ask for the notification permission on Android 13 and later. The answer comes back through
 * permissionLauncher, and onResume checks it again through awaitingNotificationPermission. Email
 * events set needsMembershipRefresh, so the next onResume requests the membership once. Every
 * onResume ends by calling viewModel.init with the current permission, which fetches the push
 * preferences again.
 */
package com.norralix.android.profile.communicationpreferences

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent.EmailOptIn
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent.PushOptIn
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent.PushStockToggle

import membership.MembershipManager
import app.actions.CommunicationPreferencesUiState
import app.actions.NetworkPushPreferencesSource
import app.theme.BaseTheme

class CommunicationPreferencesActivity : SFBridgeActivity() {

    private val viewModel: CommunicationPreferencesViewModel by viewModels {
        CommunicationPreferencesViewModel.createCommunicationPreferencesViewModelFactory(NetworkPushPreferencesSource)
    }

    private var needsMembershipRefresh = false

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires; a
     * grant sends PushOptIn(true) and a denial does nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) viewModel.onEvent(PushOptIn(true))
    }

    private var awaitingNotificationPermission = false

    @Composable
    fun Theme(communicationPreferencesUIState: CommunicationPreferencesUiState) {
        BaseTheme {
            CommunicationPreferencesScreen(
                communicationPreferencesUIState = communicationPreferencesUIState,
                resetError = viewModel::clearError,
                onEvent = { event ->
                    when (event) {
                        is PushOptIn -> {
                            // A permission request happens only when push is currently off, so
                            // turning push off never prompts; it drops a pending re-check instead.
                            if (!communicationPreferencesUIState.pushNotificationOptedIn) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission) {
                                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                }
                                // Set even when no prompt is shown, so the next onResume checks
                                // the permission and confirms push if it is granted.
                                awaitingNotificationPermission = true
                            } else awaitingNotificationPermission = false
                            // Forwarded at once whatever the permission outcome, so the view model
                            // applies the event's enable before any grant arrives.
                            viewModel.onEvent(event)
                        }
                        is PushStockToggle -> {
                            viewModel.onEvent(event)
                        }
                        is EmailOptIn -> {
                            needsMembershipRefresh = true
                            viewModel.onEvent(event)
                        }
                    }
                }
            )
        }
    }

    /**
     * Below Android 13 there is no runtime grant for notifications, so this is always true there.
     */
    private val hasNotificationPermission: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeView(this).apply {
            setContent {
                val communicationPreferencesUIState by viewModel.communicationPreferencesUIState.collectAsStateWithLifecycle()

                Theme(communicationPreferencesUIState)
            }
        }.also { setContentView(it) }
    }

    override fun onResume() {
        if (needsMembershipRefresh) {
            MembershipManager.getMembership {}
            needsMembershipRefresh = false
        }
        if (awaitingNotificationPermission) {
            // Cleared before the check so that one request is handled by only one resume.
            awaitingNotificationPermission = false
            if (hasNotificationPermission) viewModel.onEvent(PushOptIn(true))
        }
        // Runs on every resume, so each fetch gets the permission as it is at that moment.
        viewModel.init(hasNotificationPermission)
        super.onResume()
    }
}
