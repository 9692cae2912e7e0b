/*
 * Once the login state reports a logged-in user, run sets the shared isUserLoggedIn state, hides
 * the keyboard if a controller exists, advances with onNext and then turns the login spinner off.
 * Without a logged-in user it does nothing, so calling it again before login is harmless.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.norralix.android.account.login.LoginEvent
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.onboarding.OnboardingAction

class LoginSuccessCoroutine(
    private val loginViewModelState: LoginViewModelState,
    private val keyboardController: SoftwareKeyboardController?,
    private val onNext: () -> Unit,
    private val onEvent: (OnboardingAction) -> Unit,
    private val isUserLoggedIn: MutableState<Boolean>
) {
    suspend fun run() {
        if (loginViewModelState.userLoggedIn) {
            isUserLoggedIn.value = true
            keyboardController?.hide()
            onNext()
            onEvent(OnboardingAction.LoginEvent(LoginEvent.ToggleSpinner(false)))
        }
    }
}
