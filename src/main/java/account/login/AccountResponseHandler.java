/*
 * Turns an AccountResponse into one of two callbacks. If the response carries a non-null error
 * message, onError receives that message; otherwise onSuccess runs with no argument.
 */
package account.login;

import app.network3.ResponseCallback;

import com.norralix.android.account.login.model.AccountResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AccountResponseHandler implements ResponseCallback {
    public final Function0<Unit> onSuccess;
    public final Function1<? super String, Unit> onError;

    public AccountResponseHandler(Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onResponse(Object obj) {
        // The cast throws ClassCastException for any other response type, and
        // checkNotNullParameter rejects null before the error message is read.
        AccountResponse response = (AccountResponse) obj;
        Intrinsics.checkNotNullParameter(response, "response");
        String errorMessage = response.getErrorMessage();
        if (errorMessage != null) {
            this.onError.invoke(errorMessage);
        } else {
            this.onSuccess.invoke();
        }
    }
}
