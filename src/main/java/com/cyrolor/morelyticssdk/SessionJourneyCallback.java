/*
 * Forwards a Retrofit session call's outcome to a ResumeSessionCallback after ApiClient has stored
 * any session data and tried any server action.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionJourneyCallback implements Callback<SessionResponse> {

    public final ResumeSessionCallback listener;

    public SessionJourneyCallback(ResumeSessionCallback listener) {
        this.listener = listener;
    }

    /**
     * Called without an HTTP response, so the listener gets null.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        listener.onFailure(null);
    }

    /**
     * When ApiClient returns true an action was processed, and the listener is deliberately not
     * called for that response.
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
