/*
 * Handles the reply to a resume request. On success it applies the server data, marks the session
 * active, restarts the timers and then flushes stored tracking data; the flush comes after
 * activation because stored transactions are sent only while the session is active.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public final class ResumeSessionCallback implements ResponseCallback<SessionResponse> {

    @Override
    public void onResponse(Response response, SessionResponse body) {
        SessionManager.handleSessionResponse(body);
        SessionManager.setSessionActive(true);
        SessionManager.startSessionTimers();
        SessionManager.flushTrackingData();
    }

    @Override
    public void onFailure(Response response) {
        SessionManager.setSessionActive(false);
    }
}
