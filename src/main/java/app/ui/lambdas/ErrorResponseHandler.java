/*
 * Handles a failed request by reducing the throwable to an optional message for the onError
 * callback, with the selector choosing how much of the error is used. Selector 0 forwards a
 * SuperGraphException's message, or the first add-to-basket message parsed from an
 * HttpErrorException body. Every other selector ignores the error's content and invokes the
 * callback with null.
 */
package app.ui.lambdas;

import kotlin.collections.CollectionsKt;

import com.norralix.android.basket.model.AddToBasketError;
import com.norralix.android.basket.model.AddToBasketErrorData;
import com.norralix.android.basket.model.AddToBasketErrorMessage;
import com.norralix.android.basket.model.AddToBasketErrorWrapper;

import kotlin.jvm.functions.Function1;

import app.graph.SuperGraphException;

import http.HttpErrorException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.network3.ErrorCallback;

import storage.JsonMapper;

public final class ErrorResponseHandler implements ErrorCallback {
    /**
     * 0 selects the parsing path; 1 tolerates a null callback; 2 and any other value call onError
     * without a null check.
     */
    public final int selector;
    public final Function1 onError;

    public ErrorResponseHandler(Function1 onError, int selector) {
        this.selector = selector;
        this.onError = onError;
    }

    @Override
    public void onErrorResponse(Throwable error) {
        // Only set in case 0, and stays null when any link of the parsed error chain is missing.
        String errorException;
        switch (selector) {
            case 0:
                // Throws at once if error is null, before any callback is considered.
                Intrinsics.checkNotNullParameter(error, "error");
                if (error instanceof SuperGraphException) {
                    Function1 function1withResponse = onError;
                    if (function1withResponse != null) {
                        function1withResponse.invoke(error.getMessage());
                    }
                } else if (error instanceof HttpErrorException) {
                    // Throwables that are neither of the two matched types fall through both
                    // branches and produce no callback.
                    HttpErrorException exception = (HttpErrorException) error;
                    String responseBody = exception.getResponseBody();
                    // Without a response body no callback fires at all, whereas the
                    // SuperGraphException branch always forwards its message.
                    if (responseBody != null) {
                        Function1 function1withResponse = onError;
                        if (function1withResponse != null) {
                            // The code walks the wrapper, then the errors, then the message list.
                            // Example: if the body's message list is empty, firstOrNull returns
                            // null, so the callback still runs but receives null.
                            AddToBasketError addToBasketError = (AddToBasketError) JsonMapper.object(responseBody, AddToBasketError.class);
                            errorException = null;
                            if (addToBasketError != null) {
                                AddToBasketErrorWrapper errorMessageWrapper = addToBasketError.getErrorMessageWrapper();
                                AddToBasketErrorData errors = errorMessageWrapper != null ? errorMessageWrapper.getErrors() : null;
                                if (errors != null) {
                                    List<AddToBasketErrorMessage> message = errors.getMessage();
                                    if (message != null) {
                                        AddToBasketErrorMessage addToBasketErrorMessage = (AddToBasketErrorMessage) CollectionsKt.firstOrNull(message);
                                        if (addToBasketErrorMessage != null) {
                                            errorException = addToBasketErrorMessage.getMessage();
                                        }
                                    }
                                }
                            }
                            function1withResponse.invoke(errorException);
                        }
                    }
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(error, "it");
                Function1 callback = onError;
                if (callback != null) {
                    callback.invoke(null);
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(error, "it");
                // A null onError throws NullPointerException here, unlike case 1.
                onError.invoke(null);
                break;
            default:
                Intrinsics.checkNotNullParameter(error, "it");
                onError.invoke(null);
                break;
        }
    }
}
