/*
 * Adapts a Retrofit session call for the inbox flow to a generic ResponseCallback, routing bodies
 * and errors through ApiClient first.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionInboxCallback implements Callback<SessionResponse> {

    public final ResponseCallback<SessionResponse> listener;

    public SessionInboxCallback(ResponseCallback<SessionResponse> listener) {
        this.listener = listener;
    }

    /**
     * No Response exists for network or conversion failures, so null is passed on.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        listener.onFailure(null);
    }

    /**
     * A processed session action from ApiClient suppresses both the success and the error
     * notification to the listener.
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
