/*
 * Connects a session-start Retrofit call to a SessionStartListener, storing returned session data
 * through ApiClient before notifying.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionResponseHandler implements Callback<SessionResponse> {

    public final SessionStartListener listener;

    public SessionResponseHandler(SessionStartListener listener) {
        this.listener = listener;
    }

    /**
     * Network or parsing failures have no Response, so null reaches the listener.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        listener.onFailure(null);

    }

    /**
     * The listener is skipped whenever ApiClient reports that it processed a session action from
     * the body or error.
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
