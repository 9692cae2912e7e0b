/*
 * Hosts the Compose login screen and reacts to the one-shot LoginAction values that LoginViewModel
 * emits. onCreate builds the view, subscribes to loginActions and reads the returnToActivityIntent
 * flag. executeLoginAction uses that flag to decide whether a successful login also reports
 * RESULT_OK to the caller. Both success paths start BasketLoader with a block that posts
 * LoginSuccessEvent and then closes the screen.
 */
package com.norralix.android.account.login

import addressform.RestFormsRepository
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import com.norralix.android.base.SFBridgeActivity
import app.notifications.BasketLoader
import app.tracking.AnalyticsTrackingDelegate
import app.settings.EmailValidator
import app.util2.observeFlow
import app.util2.orFalse
import app.util2.toast
import app.compose.extensions.postEvent
import sessionreset.LoginSuccessEvent

/**
 * Entry point to the login process.
 * The "returnToActivityIntent" extra selects how the activity is closed after a successful login.
 */
class LoginActivity : SFBridgeActivity() {

    var returnToActivityIntent = false

    private val loginViewModel: LoginViewModel by viewModels {
        LoginViewModel.createLoginActivityViewModelFactory(intent.extras, RestFormsRepository, EmailValidator(), LoginViewType.Standard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                LoginRoute()
            }
        })

        // Every action the view model emits is routed to executeLoginAction.
        observeFlow(loginViewModel.loginActions, ::executeLoginAction)

        AnalyticsTrackingDelegate.dropBreadCrumb("LoginActivity", "Entered Login")

        // Missing extras and a missing key both give false, so a successful login then finishes
        // without setting RESULT_OK.
        returnToActivityIntent = intent.extras?.getBoolean("returnToActivityIntent", false).orFalse()
    }

    private fun executeLoginAction(action: LoginAction) {
        when (action) {
            is LoginAction.ShowToast -> toast(action.message)
            is LoginAction.ValidateEmailFail -> loginViewModel.toggleSpinner(false)
            is LoginAction.LoginSuccess -> {
                // When the flag is set, the result is set inside the BasketLoader block, right
                // before finish.
                if (returnToActivityIntent) BasketLoader.begin(false) { postEvent(LoginSuccessEvent()); setResult(RESULT_OK); finish() }
                else BasketLoader.begin(false) { postEvent(LoginSuccessEvent()); finish() }
            }
            is LoginAction.RegisterSuccess -> {
                // Registration always reports RESULT_OK, and it is set before the basket load
                // starts rather than inside the block.
                setResult(RESULT_OK)
                BasketLoader.begin(false) { postEvent(LoginSuccessEvent()); finish() }
            }
        }
    }

    override fun backPressed() {
        // The result is set before calling super, so a back press is reported to the caller as a
        // cancellation.
        setResult(RESULT_CANCELED)
        super.backPressed()
    }
}
