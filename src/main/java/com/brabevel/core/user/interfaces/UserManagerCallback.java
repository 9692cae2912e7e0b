package com.brabevel.core.user.interfaces;

import androidx.annotation.Keep;

import com.brabevel.core.api.APIResponse;

/**
 * This is the callback that provide the status of any update operation related user's
 * properties that the developer can provide.
 */
@Keep
public interface UserManagerCallback
{
    /**
     * When the operation is completed.
     * @param apiResponse The response of the operation.
     */
    void onReceived(APIResponse apiResponse);
}
