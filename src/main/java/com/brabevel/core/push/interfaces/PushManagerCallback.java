package com.brabevel.core.push.interfaces;

import androidx.annotation.Keep;

/**
 * This is the interface that defines the error and success callbacks of a push subscription operation.
 */
@Keep
public interface PushManagerCallback
{
    /**
     * After the push subscription set up and or removal.
     */
    void onSuccess();

    /**
     * When any error occurs while subscribing/unsubscribing to push.
     * @param errorMessage An error message explaining the cause of the error.
     */
    void onError(String errorMessage);
}
