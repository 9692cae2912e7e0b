/*
 * Merges a successful session reply through SessionManager.handleSessionResponse and ignores
 * failures, so session state stays as it was.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public final class SessionResponseCallback implements ResponseCallback<SessionResponse> {

    @Override
    public void onResponse(Response response, SessionResponse body) {
        SessionManager.handleSessionResponse(body);
    }

    @Override
    public void onFailure(Response response) { }
}
