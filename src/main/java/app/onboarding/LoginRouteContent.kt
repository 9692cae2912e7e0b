/*
 * Shows the login form as the onboarding Login destination and sends each of its events to
 * onNavigate as a LoginEvent. The form is pushed below the top inset, which arrives in pixels and
 * is turned into dp. A one-time effect paints the shared background white and asks for light
 * system bars.
 */
package app.onboarding

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import com.norralix.android.R
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.onboarding.OnboardingAction
import app.compose.extensions.pxToDp
import account.login.composable.LoginScreen
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Content of the Login destination: the login form below the app bar, its events passed on as
 * [OnboardingAction.LoginEvent].
 */
@Composable
fun LoginRouteContent(
    onNavigate: (OnboardingAction) -> Unit,
    loginViewModel: LoginViewModelState,
    inputHandler: SoftwareKeyboardController?,
    topInsetPx: MutableIntState,
    backgroundColor: MutableIntState,
) {
    val focusManager = LocalFocusManager.current
    // Tapping outside the inputs drops the keyboard focus
    val tapModifier = Modifier
        .padding(top = pxToDp(topInsetPx.intValue))
        .pointerInput(Unit) {
            // The pointerInput key is Unit, so this gesture block starts once and keeps the
            // focusManager captured when it started.
            detectTapGestures(onTap = { focusManager.clearFocus() })
        }
    // Arguments are positional: state, keyboard controller, event callback, then the tap modifier.
    LoginScreen(
        loginViewModel,
        inputHandler,
        { onNavigate(OnboardingAction.LoginEvent(it)) },
        tapModifier,
    )
    // Keyed on Unit, so this runs once when the content enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // The shared state holds a colour resource id, not an ARGB value.
        backgroundColor.intValue = R.color.background_white
        onNavigate(OnboardingAction.Status(SystemBarStyle.Light))
    }
}
