/*
 * Passes a Retrofit session result straight to an OfflineTransactionCallback without ApiClient's
 * checks: a 2xx reply delivers its body, which may be null, any other status delivers the response
 * as a failure, and a transport error delivers a failure with a null response.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SessionCallback implements Callback<SessionResponse> {
   public final OfflineTransactionCallback listener;

   @Override
   public void onFailure(Call<SessionResponse> call, Throwable error) {
      this.listener.onFailure(null);
   }

   @Override
   public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
      boolean success = response.isSuccessful();
      if (success) {
         listener.onResponse(response, response.body());
      } else {
         listener.onFailure(response);
      }
   }

   public SessionCallback(OfflineTransactionCallback offlineTransactionCallback) {
      this.listener = offlineTransactionCallback;
   }
}
