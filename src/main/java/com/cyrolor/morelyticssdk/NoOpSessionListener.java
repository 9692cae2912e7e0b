/*
 * Session callback that ignores both outcomes, used where only ApiClient's own handling of the
 * reply matters.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public final class NoOpSessionListener implements ResponseCallback<SessionResponse> {
   @Override
   public void onFailure(Response response) {
   }

   @Override
   public void onResponse(Response response, SessionResponse sessionResponse) {
   }
}
