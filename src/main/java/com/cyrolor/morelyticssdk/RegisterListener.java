/*
 * Handles the device registration reply: a non-null body starts background sync, while a null body
 * or a failure is ignored.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.RegisterResponse;

import retrofit2.Response;

public final class RegisterListener implements ResponseCallback<RegisterResponse> {
   @Override
   public void onFailure(Response response) {
   }

   @Override
   public void onResponse(Response response, RegisterResponse registerResponse) {
      if (registerResponse != null) {
         SessionManager.startBackgroundSync();
      }

   }
}
