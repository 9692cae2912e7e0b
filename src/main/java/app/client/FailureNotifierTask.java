/*
 * Runnable that reports a sign-in failure, using a ConnectionResult built with code 4, to the
 * coordinator's callbacks; those callbacks must be a LazyPlaceable or the cast throws.
 */
package app.client;

import com.google.android.gms.common.ConnectionResult;

public final class FailureNotifierTask implements Runnable {
    public final SignInCoordinator coordinator;

    public FailureNotifierTask(SignInCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void run() {
        ConnectionResult result = new ConnectionResult(4);
        ((LazyPlaceable) this.coordinator.callbacks).onSignInFailed(result);
    }
}
