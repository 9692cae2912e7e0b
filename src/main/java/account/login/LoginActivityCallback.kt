/*
 * Works as a no-argument function whose behaviour is fixed by viewType. A value of 0 returns a
 * view model factory for the standard login view. Any other value posts a login success event,
 * sets RESULT_OK, finishes the activity and returns Unit.
 */
package account.login

import app.settings.EmailValidator
import addressform.RestFormsRepository
import android.app.Activity
import app.compose.extensions.postEvent
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.account.login.LoginViewModel
import com.norralix.android.account.login.LoginViewType
import sessionreset.LoginSuccessEvent

/**
 * Callback handler for login activity operations
 * Handles both factory creation and activity navigation via numeric discriminator
 */
class LoginActivityCallback(
    private val activity: LoginActivity,
    private val viewType: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (viewType) {
            0 -> {
                return LoginViewModel.createLoginActivityViewModelFactory(
                    activity,
                    RestFormsRepository,
                    EmailValidator(),
                    LoginViewType.Standard,
                )
            }
            else -> {
                postEvent(LoginSuccessEvent())
                // The result is set before finish so that the launching screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
        return Unit
    }
}
