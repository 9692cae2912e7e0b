/*
 * Wraps a generic ResponseCallback for session requests, sending successful bodies and error
 * responses through ApiClient before the listener sees them.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionRequestCallback implements Callback<SessionResponse> {

    public final ResponseCallback<SessionResponse> listener;

    public SessionRequestCallback(ResponseCallback<SessionResponse> listener) {
        this.listener = listener;
    }

    /**
     * No HTTP response is available here, so the listener is given null.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        listener.onFailure(null);
    }

    /**
     * A true result from ApiClient means a session action ran, and then the listener is left
     * uncalled.
     */
    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (response.isSuccessful()) {
            final SessionResponse sessionResponse = response.body();
            if (!ApiClient.handleSessionResponse(sessionResponse)) {
                listener.onResponse(response, sessionResponse);
            }
        } else {
            if (!ApiClient.handleErrorAction(response)) {
                listener.onFailure(response);
            }
        }
    }
}
