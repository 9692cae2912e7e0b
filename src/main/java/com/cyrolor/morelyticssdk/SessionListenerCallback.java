/*
 * Bridges a Retrofit session call to a SessionRequests.SessionListener, letting ApiClient save ids
 * and handle server actions before the listener runs.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionListenerCallback implements Callback<SessionResponse> {

    public final SessionRequests.SessionListener listener;

    public SessionListenerCallback(SessionRequests.SessionListener listener) {
        this.listener = listener;
    }

    /**
     * Transport-level failures have no Response object, so null is forwarded.
     */
    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        listener.onFailure(null);

    }

    /**
     * Successful bodies and error responses reach the listener only when ApiClient did not already
     * handle a session action.
     */
    @Override
    public void onResponse(final Call<SessionResponse> call, final Response<SessionResponse> response) {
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
