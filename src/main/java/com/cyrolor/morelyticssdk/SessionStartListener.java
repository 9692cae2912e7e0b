/*
 * Completes a session start: a reply with a non-empty session ID is applied, timers start, the
 * session is marked active and SessionManager.flushTrackingData runs, while a failure or empty ID
 * marks the session inactive.
 */
package com.cyrolor.morelyticssdk;

import android.text.TextUtils;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public final class SessionStartListener implements ResponseCallback<SessionResponse> {
   @Override
   public void onFailure(Response response) {
      SessionManager.sessionActive = false;
   }

   @Override
   public void onResponse(Response response, SessionResponse sessionResponse) {
      if (!TextUtils.isEmpty(sessionResponse.getSessionId())) {
         SessionManager.handleSessionResponse(sessionResponse);
         SessionManager.startSessionTimers();
         SessionManager.sessionActive = true;
         SessionManager.flushTrackingData();
      } else {
         SessionManager.sessionActive = false;
      }

   }
}
