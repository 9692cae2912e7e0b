/*
 * Handles a failed request by rejecting a null error and then running the stored callback, which
 * must be non-null for every selector.
 */
package app.callbacks;

import app.network3.ErrorCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback to call [callback].
 */
public final class ErrorInvokeCallback implements ErrorCallback {
    public final int selector; public final Function0 callback;

    public ErrorInvokeCallback(int selector, Function0 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "it");
        this.callback.invoke();
    }
}
