/*
 * Adapts a Retrofit session call to a TransactionCallback, giving ApiClient first say: a
 * successful body goes to ApiClient.handleSessionResponse and an HTTP error to
 * ApiClient.handleErrorAction, and the listener hears of the result only when that handler returns
 * false. A transport failure reaches the listener as onFailure with a null response.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ErrorCheckingSessionCallback implements Callback<SessionResponse> {
   public final TransactionCallback listener;

   @Override
   public void onFailure(Call<SessionResponse> call, Throwable error) {
      this.listener.onFailure(null);
   }

   @Override
   public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
      boolean success = response.isSuccessful();
      if (success) {
         SessionResponse sessionResponse = response.body();
         if (!ApiClient.handleSessionResponse(sessionResponse)) {
            listener.onResponse(response, sessionResponse);
         }
      } else if (!ApiClient.handleErrorAction(response)) {
         listener.onFailure(response);
      }
   }

   public ErrorCheckingSessionCallback(TransactionCallback listener) {
      this.listener = listener;
   }
}
