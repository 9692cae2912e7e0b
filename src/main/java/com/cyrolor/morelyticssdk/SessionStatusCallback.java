/*
 * Feeds a session status call's result to a SessionResponseCallback, with ApiClient first storing
 * ids and trying any session action.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionStatusCallback implements Callback<SessionResponse> {

    public final SessionResponseCallback listener;

    public SessionStatusCallback(SessionResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * With no HTTP response to pass, the listener receives null.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        listener.onFailure(null);
    }

    /**
     * Success and HTTP errors are forwarded only when ApiClient returns false, meaning no action
     * was processed.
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
