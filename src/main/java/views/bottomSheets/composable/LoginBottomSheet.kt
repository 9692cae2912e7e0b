package views.bottomSheets.composable

import account.LoginStage
import account.SecondaryLoginType
import account.login.RegisterFormUI
import account.login.composable.LoginEmailEntryUI
import account.login.composable.LoginScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.focus.RegisterScreen
import com.norralix.android.account.login.LoginEvent
import com.norralix.android.account.login.LoginViewModel2
import forms.composable.FormsLayout

/**
 * Sign-in sheet of the wishlist and rewards screens: the e-mail stage, then the password or
 * registration stage, driven by [loginViewModel]'s state and events as LoginActivity's
 * LoginRoute is. The view model's spinner and login actions stay with the hosting activity;
 * [onDismiss] is the sheet's own dismissal, which the host's login success closes anyway.
 */
@Composable
fun LoginBottomSheet(loginViewModel: LoginViewModel2, onDismiss: () -> Unit) {
    val loginState by loginViewModel.loginViewModelState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current

    val onEvent: (LoginEvent) -> Unit = { loginViewModel.onEvent(it) }

    when (loginState.loginStage) {
        LoginStage.PRIMARY -> LoginEmailEntryUI(loginState, keyboardController, onEvent)
        LoginStage.SECONDARY -> when (loginState.secondaryLoginType) {
            SecondaryLoginType.LOGIN -> LoginScreen(loginState, keyboardController, onEvent)
            SecondaryLoginType.REGISTER -> {
                val formsState by loginViewModel.formsViewModelState.collectAsStateWithLifecycle()
                RegisterScreen(
                    { FormsLayout(formsUIState = formsState, onEvent = loginViewModel::onFormsEvent, formUIState = RegisterFormUI(formsState, loginState.email)) },
                    loginState.viewType,
                    { loginViewModel.onEvent(it) },
                )
            }
        }
    }
}
