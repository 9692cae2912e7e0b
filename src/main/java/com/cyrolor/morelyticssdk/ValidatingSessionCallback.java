/*
 * Same flow as ErrorCheckingSessionCallback but ending in a NoOpSessionListener, so a reply's only
 * effect is ApiClient.handleSessionResponse on a successful body or ApiClient.handleErrorAction on
 * an HTTP error.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ValidatingSessionCallback implements Callback<SessionResponse> {
   public final NoOpSessionListener listener;

   @Override
   public void onFailure(Call<SessionResponse> call, Throwable error) {
      this.listener.onFailure(null);
   }

   @Override
   public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
      boolean success = response.isSuccessful();
      if (success) {
         // A 2xx reply may carry a null body; it is passed to ApiClient as is.
         SessionResponse sessionResponse = response.body();
         if (!ApiClient.handleSessionResponse(sessionResponse)) {
            listener.onResponse(response, sessionResponse);
         }
      } else if (!ApiClient.handleErrorAction(response)) {
         listener.onFailure(response);
      }
   }

   public ValidatingSessionCallback(NoOpSessionListener listener) {
      this.listener = listener;
   }
}
