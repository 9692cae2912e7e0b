/*
 * Runs SDK start-up work: it requests the view mapping when a mapping URL is set and no load is
 * under way, then registers this device if no DEVICE_ID preference is stored, and otherwise starts
 * a session.
 */
package com.cyrolor.morelyticssdk;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyrolor.morelyticssdk.model.Register;

public final class InitTask implements Runnable {
   @Override
   public final void run() {
      if (!TextUtils.isEmpty(Morelytics.mappingUrl) && !Morelytics.mappingLoading) {
         // The flag is raised before the request is queued so another run skips the fetch; while
         // it stays set, JourneyTracker starts no send.
         Morelytics.mappingLoading = true;
         MappingCallback mappingCallback = new MappingCallback();
         String apiKey = ApiClient.apiKey;
         if (!TextUtils.isEmpty(Morelytics.mappingUrl)) {
            ApiClient.getApiService().mapping(Morelytics.mappingUrl).enqueue(mappingCallback);
         }
      }

      // Register the device once; afterwards only a session is started
      if (TextUtils.isEmpty(LocalStorage.getStringPref("DEVICE_ID"))) {
         Register register = new Register();
         Application application = Morelytics.getApplication();
         // Without an Application, or when the system returns null, an empty Android ID is sent.
         String fallback = "";
         String androidId;
         if (application != null) {
            androidId = Settings.Secure.getString(Morelytics.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
         } else {
            androidId = "";
         }

         if (androidId == null) {
            androidId = fallback;
         }

         register.setAndroidId(androidId);
         register.setDeviceOS(String.valueOf(Build.VERSION.SDK_INT));
         register.setDeviceType(SessionManager.getDeviceModel());
         register.setUniqueDeviceId(SessionManager.getDeviceId());
         RegisterListener registerListener = new RegisterListener();
         // RegisterListener starts background sync when the server returns a registration body.
         ApiClient.getApiService().register(register).enqueue(new RegisterResponseCallback(registerListener));
      } else if (SessionManager.isLocationEnabled()) {
         SessionManager.startSession();
      } else {
         SessionManager.startSession();
      }

   }
}
