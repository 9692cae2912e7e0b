/*
 * Renders the login flow as a full-screen column whose content follows the login stage: the
 * primary stage shows email entry, and the secondary stage shows either the login screen or the
 * registration screen according to the secondary login type. User actions go out through
 * uiEventCallback, and registration form events go out through registerFormCallback. SpinnerFade
 * is drawn after the column and is driven by loading. Back presses are intercepted only in the
 * secondary stage.
 */
@file:JvmName("LoginKt")

package account.login.composable

import com.norralix.android.account.login.LoginEvent
import account.LoginStage
import account.SecondaryLoginType
import com.norralix.android.account.login.LoginViewModelState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.focus.RegisterScreen
import registration.form.RegistrationFormEvent
import views.composable.SpinnerFade

@Composable
fun LoginUI(
    loginState: LoginViewModelState,
    loading: Boolean,
    registerFormUI: @Composable (() -> Unit),
    uiEventCallback: (LoginEvent) -> Unit,
    registerFormCallback: (RegistrationFormEvent) -> Unit) {

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(modifier = Modifier
        .fillMaxSize()
        .pointerInput(Unit) {
            // A tap anywhere on the column clears focus from any focused text field.
            detectTapGestures(onTap = { focusManager.clearFocus() })
        }
    ) {
        when (loginState.loginStage) {
            LoginStage.PRIMARY -> {
                LoginEmailEntryUI(loginState, keyboardController, uiEventCallback)
            }
            LoginStage.SECONDARY -> {
                when (loginState.secondaryLoginType) {
                    SecondaryLoginType.LOGIN -> {
                        LoginScreen(loginState, keyboardController, uiEventCallback)
                    }
                    SecondaryLoginType.REGISTER -> {
                        // The registration form is supplied by the caller, so this screen only
                        // places it and forwards its events.
                        RegisterScreen(registerFormUI, loginState.viewType, registerFormCallback)
                    }
                }
            }
        }
    }

    SpinnerFade(loading)

    // In the primary stage this handler is disabled, so back falls through to the default
    // handling; in the secondary stage it sends BackPressed.
    BackHandler(loginState.loginStage == LoginStage.SECONDARY) { uiEventCallback.invoke(LoginEvent.BackPressed) }

}
