/*
 * Handles a failed network request by running a stored Function0, with the behaviour picked by
 * selector at construction. Selector 1 first resets the basket count through BasketService2 and
 * accepts a null callback; every other selector runs the callback directly.
 */
package app.callbacks;

import app.network3.ErrorCallback;

import app.ui.lambdas.BasketService2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error callback that calls [callback]; for selector 1 it first resets the basket count.
 */
public final class BasketErrorCallback implements ErrorCallback {
    public final int selector; public final Function0 callback;

    public BasketErrorCallback(int selector, Function0 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        // Each branch rejects a null error before doing anything. Case 2 and the default branch
        // run the same steps and invoke callback unchecked, so it must be non-null for those
        // selectors.
        switch (selector) {
            case 1: {
                Intrinsics.checkNotNullParameter(error, "it");
                BasketService2.INSTANCE.resetBasketCount();
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(error, "it");
                this.callback.invoke();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(error, "it");
                callback.invoke();
            }
        }
    }
}
