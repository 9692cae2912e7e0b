/*
 * Acts as a no-argument callback on a LoginViewModel2, choosing its action by mode. Mode 0 marks
 * the forgotten-password request as succeeded and hides the spinner. Any other mode sends
 * ValidateEmailFail on the view model's login action channel.
 */
package account.login;

import com.norralix.android.account.login.LoginAction;
import com.norralix.android.account.login.LoginViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PasswordResetAction implements Function0 {
    public final int mode;
    public final LoginViewModel2 viewModel;

    public PasswordResetAction(LoginViewModel2 loginViewModel2, int i) {
        this.mode = i;
        this.viewModel = loginViewModel2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LoginViewModel2 loginViewModel2 = this.viewModel;
                loginViewModel2.setPasswordState(LoginError.FORGOTTEN_PASSWORD_SUCCESS);
                loginViewModel2.toggleSpinner(false);
                return Unit.INSTANCE;
            default:
                // trySend does not suspend, so this callback can run from plain, non-coroutine
                // code.
                this.viewModel.loginActionsChannel.trySend_JP2dKIU(LoginAction.ValidateEmailFail.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
