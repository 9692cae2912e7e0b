/*
 * Delivers a sign-in outcome to the coordinator's callbacks and then disconnects the coordinator's
 * client. A failed overall result is reported directly. On success the resolve-account response
 * must be present; if its own result failed, that failure is logged and reported. Otherwise the
 * account accessor and the coordinator's scopes go to the success callback.
 */
package app.client;

import android.util.Log;

import java.util.Set;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import app.internal.ResolveAccountResponse;
import app.signin.SignInCallbackResult;

public final class SignInResultRunnable implements Runnable {
    public final SignInCallbackResult response;
    public final SignInCoordinator coordinator;

    public SignInResultRunnable(SignInCoordinator coordinator, SignInCallbackResult response) {
        this.response = response;
        this.coordinator = coordinator;
    }

    @Override
    public final void run() {
        ConnectionResult result = this.response.getConnectionResult();
        ConnectionResult accountResult;
        if (!result.isSuccess()) {
            ((LazyPlaceable) this.coordinator.callbacks).onSignInFailed(result);
        } else {
            // checkNotNull throws if a successful sign-in carries no resolve-account response.
            ResolveAccountResponse accountResponse = Preconditions.checkNotNull(this.response.getResolveAccountResponse());
            accountResult = accountResponse.getConnectionResult();
            if (!accountResult.isSuccess()) {
                String resultText = String.valueOf(accountResult);
                // The capacity is the text length plus 48, which is exactly the length of the
                // fixed prefix appended next.
                StringBuilder message = new StringBuilder(resultText.length() + 48);
                message.append("Sign-in succeeded with resolve account failure: ");
                message.append(resultText);
                // This new Exception is never thrown; it only records the current stack trace with
                // the log entry.
                Exception trace = new Exception();
                Log.wtf("SignInCoordinator", message.toString(), trace);
                ((LazyPlaceable) this.coordinator.callbacks).onSignInFailed(accountResult);
                this.coordinator.client.disconnect();
                // Returns after its own disconnect, so the disconnect at the end is not reached a
                // second time.
                return;
            }

            SignInCallbacks callbacks = this.coordinator.callbacks;
            AccountAccessor accountAccessor = accountResponse.getAccountAccessor();
            Set scopes = this.coordinator.scopes;
            ((LazyPlaceable) callbacks).onSignInSuccess(accountAccessor, scopes);
        }

        this.coordinator.client.disconnect();
    }
}
