/*
 * Hosts the feedback screen: it renders the view model's state through Compose, forwards user
 * events back to it, and finishes when the view model sends Finish.
 */
package com.norralix.android.profile

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norralix.android.base.SFBridgeActivity
import app.callbacks.FeedbackSender
import app.theme.BaseTheme
import app.util2.observeFlow

internal class ProfileFeedbackActivity : SFBridgeActivity() {
    /**
     * The factory runs only when no retained view model exists, so one FeedbackSender is created
     * per view model.
     */
    private val viewModel: ProfileFeedbackViewModel by viewModels {
        ProfileFeedbackViewModel.createProfileFeedbackViewModelFactory(FeedbackSender())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeFlow(viewModel.actions, ::executeAction)
        setContentView(ComposeView(this).apply {
            setContent {
                ProfileFeedbackComposable()
            }
        })
        // A non-null lastNonConfigurationInstance means the activity was recreated after a
        // configuration change, so init is skipped to keep the user's edits from being reset to
        // the remote config reasons and the stored username.
        if (lastNonConfigurationInstance == null) {
            viewModel.init()
        }
    }

    @Composable
    fun ProfileFeedbackComposable() {
        val uiState by viewModel.profileFeedbackUIState.collectAsStateWithLifecycle()
        BaseTheme {
            ProfileFeedback(
                uiState = uiState,
                onEvent = viewModel::onEvent
            )
        }
    }

    private fun executeAction(action: ProfileFeedbackAction) = when (action) {
        ProfileFeedbackAction.Finish -> finish()
    }
}
