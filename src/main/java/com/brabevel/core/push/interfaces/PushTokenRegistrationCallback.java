package com.brabevel.core.push.interfaces;

import androidx.annotation.Keep;

import com.brabevel.core.api.APIResponse;

/**
 * This callback is used for registering the push recipient token.
 * The function {@link #onSuccess(APIResponse)} will be invoked when the process is done.
 */
@Keep
public interface PushTokenRegistrationCallback
{
    /**
     * When the registering process is completed
     * @param apiResponse The response of the registration request.
     */
    void onSuccess(APIResponse apiResponse);
}
