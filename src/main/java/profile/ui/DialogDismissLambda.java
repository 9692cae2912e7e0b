/*
 * Sends one fixed event to onResult and then hides the software keyboard, returning Unit.
 * $caseIndex picks the event: 0 sends the profile feedback Submit event and any other value sends
 * the login Login event.
 */
package profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.norralix.android.profile.ProfileFeedbackEvent;
import com.norralix.android.account.login.LoginEvent;

public final class DialogDismissLambda implements Function0 {
    public final int $caseIndex;
    public final SoftwareKeyboardController dialog;
    public final Function1 onResult;

    public DialogDismissLambda(Function1 onResult, SoftwareKeyboardController dialogHandle, int caseIndex) {
        this.$caseIndex = caseIndex;
        this.onResult = onResult;
        this.dialog = dialogHandle;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0:
                ProfileFeedbackEvent.Submit submit = ProfileFeedbackEvent.Submit.INSTANCE;
                // The event goes out before the keyboard is hidden, so onResult runs even when no
                // keyboard controller was captured.
                this.onResult.invoke(submit);
                SoftwareKeyboardController dialogHandle = this.dialog;
                // dialog may be null, and the hide step is then skipped; the default branch
                // follows the same order and check.
                if (dialogHandle != null) {
                    dialogHandle.hide();
                }
                return Unit.INSTANCE;
            default:
                LoginEvent.Login login = LoginEvent.Login.INSTANCE;
                this.onResult.invoke(login);
                SoftwareKeyboardController dialogHandle2 = this.dialog;
                if (dialogHandle2 != null) {
                    dialogHandle2.hide();
                }
                return Unit.INSTANCE;
        }
    }
}
