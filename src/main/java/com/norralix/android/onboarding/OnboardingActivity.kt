/*
 * Hosts the onboarding Compose screen and connects it to an OnboardingViewModel built for the
 * onboarding login view. On creation it subscribes to the view model's login actions, sets the
 * screen content from three pieces of view model state, and keeps any recognised startup action in
 * TelnoRa.postOnboardingAction. On each resume it tells the view model when a cookie-consent
 * timestamp exists and refreshes OblaDexManager. It also changes how the base activity handles
 * window insets.
 */
package com.norralix.android.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import actions2.SFActionManager
import addressform.RestFormsRepository
import app.settings.EmailValidator
import app.obladex.OblaDexManager
import app.session.ObjectPreferences
import app.util2.observeFlow
import app.util2.toast
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import com.norralix.android.account.login.LoginAction
import com.norralix.android.account.login.LoginViewType
import com.norralix.android.base.TelnoRa
import com.norralix.android.base.SFBridgeActivity
import java.util.Date

class OnboardingActivity: SFBridgeActivity() {

    companion object {
        /**
         * The extra key must match the one read in onCreate. A null startupAction puts a null
         * extra, so onCreate's let block is skipped.
         */
        fun createIntent(activity: Activity, startupAction: String?): Intent {
            return Intent(activity, OnboardingActivity::class.java)
                .putExtra("startup_action", startupAction)
        }
    }

    /**
     * The factory runs lazily on first access. That first access is the observeFlow call in
     * onCreate.
     */
    internal val viewModel by viewModels<OnboardingViewModel> {
        OnboardingViewModel.createOnboardingViewModelFactory(this, RestFormsRepository, EmailValidator(), LoginViewType.Onboarding)
    }

    //region - Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeFlow(viewModel.loginActions, ::executeLoginAction)

        setContent { OnboardingScreen(viewModel.loginViewModelState, viewModel.formsViewModelState, viewModel.getViewModelState(), hostActivity = this@OnboardingActivity) }

        // Only strings that SFActionManager.isAction accepts are stored. Any other value is
        // dropped without notice.
        intent.getStringExtra("startup_action")?.let { action ->
            if (SFActionManager.isAction(action))
                TelnoRa.postOnboardingAction = action
        }
    }

    override fun onOblaDexEvent(event: OblaDex) {
        super.onOblaDexEvent(event)
        // Runs after the base handling, so the window returns to fitting inside the system bars
        // whatever the base class set.
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }

    /**
     * The empty override keeps the base class's edge-to-edge setup from running for this screen.
     */
    override fun handleEdgeToEdge() {
        // Intentionally left empty
    }

    override fun onResume() {
        super.onResume()

        // Any stored timestamp means cookies were already handled, so CookiesManaged is sent again
        // on every resume for as long as it exists.
        if (ObjectPreferences.instance.getObject("COOKIES_CAPTURED_SET_TIMESTAMP", Date::class.java) != null)
            viewModel.onEvent(OnboardingEvent.CookiesManaged)

        OblaDexManager.refresh()
    }
    //endregion

    //region - ViewModel
    private fun executeLoginAction(action: LoginAction) {
        // Each result handed to the view model is followed by hiding the spinner. ShowToast leaves
        // the spinner as it is.
        when (action) {
            is LoginAction.RegisterSuccess -> { viewModel.handleRegisterSuccess(); viewModel.toggleSpinner(false) }
            is LoginAction.ShowToast -> toast(action.message)
            LoginAction.LoginSuccess -> { viewModel.handleLoginSuccess(); viewModel.toggleSpinner(false) }
            LoginAction.ValidateEmailFail -> { viewModel.validateEmailFail(); viewModel.toggleSpinner(false) }
        }
    }
    //endregion

}
