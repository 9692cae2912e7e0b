package app.onboarding

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import com.norralix.android.account.login.LoginViewModelState
import app.homescreen.ComposableLifecycle
import app.compose.extensions.pxToDp
import account.login.composable.LoginScreen
import androidx.compose.ui.platform.SoftwareKeyboardController

@Composable
fun LoginRouteContent(
    onNavigate: (Any) -> Unit,
    loginViewModel: LoginViewModelState,
    inputHandler: SoftwareKeyboardController,
    topInsetPx: MutableIntState,
    loggedInFlag: MutableIntState,
) {
    val focusManager = LocalFocusManager.current
    // Every lifecycle event is forwarded to onNavigate unchanged; the owner argument is ignored.
    ComposableLifecycle { _, event ->
        onNavigate(event)
    }
    val onLoginEvent: (Any) -> Unit = { onNavigate(it) }
    // Tapping outside the inputs drops the keyboard focus
    val tapModifier = Modifier
        .padding(top = pxToDp(topInsetPx.intValue))
        .pointerInput(Unit) {
            detectTapGestures(onTap = { focusManager.clearFocus() })
        }
    LoginScreen(
        loginViewModel,
        inputHandler,
        onLoginEvent,
        tapModifier,
    )
    // Runs once on entering composition; later changes to loggedInFlag are not sent again.
    LaunchedEffect(Unit) {
        onNavigate(loggedInFlag.intValue)
    }
}
