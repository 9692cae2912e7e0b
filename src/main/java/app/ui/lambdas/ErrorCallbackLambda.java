/*
 * Adapts a no-argument callback to ErrorCallback, with kind choosing whether a null callback is
 * tolerated. The received Throwable is null-checked and otherwise ignored.
 */
package app.ui.lambdas;

import app.network3.ErrorCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorCallbackLambda implements ErrorCallback {
    public final int kind;
    public final Function0 onError;

    public ErrorCallbackLambda(int kind, Function0 onError) {
        this.kind = kind;
        this.onError = onError;
    }

    @Override // app.network3.ErrorCallback
    public final void onErrorResponse(Throwable error) {
        // Kind 0 quietly skips a null onError. Any other kind invokes it directly, so a null
        // callback there throws NullPointerException.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(error, "it");
                Function0 function0 = this.onError;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(error, "it");
                this.onError.invoke();
                return;
        }
    }
}
