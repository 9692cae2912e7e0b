/*
 * Fetches a GCM registration token on a background thread and passes it to the push manager for
 * registration. Once registration succeeds, it broadcasts "registrationComplete" locally with the
 * APIResponse attached. A failure to obtain the token is logged and goes no further.
 */
package com.brabevel.core.push;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.brabevel.core.R;
import com.brabevel.core.api.APIResponse;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PushManager;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.push.interfaces.PushTokenRegistrationCallback;

public class RegistrationIntentService extends IntentService
{
	public static final String TAG = "RegIntentService";
	public static final String[] TOPICS = { "global" };


	public RegistrationIntentService()
	{
		super(TAG);
	}

	@Override
	public void onHandleIntent(Intent intent)
	{
		PreferenceManager.getDefaultSharedPreferences(this);

		try
		{
			InstanceID instanceId = InstanceID.getInstance(this);

			// The sender id comes from the gcm_defaultSenderId string resource; getToken blocks,
			// which the worker thread of IntentService allows.
			String token = instanceId.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

			Plog.i("GCM Registration Token received.");


			sendRegistrationToServer(token);


		}
		catch (Exception e)
		{
			// The registration failed.
			Log.e(TAG, "GCM registration token could not be obtained", e);

		}
	}




	private void sendRegistrationToServer(String token)
	{
        // Held in a local so the anonymous callback can use the service as the broadcast context,
        // since this there refers to the callback.
        final RegistrationIntentService service = this;

        PushManager pushManager = Pointr.getPointr().getPushManager();
		// With no push manager the token is dropped and no broadcast follows.
		if(pushManager != null)
        {
            pushManager.registerPushToken(token, new PushTokenRegistrationCallback(){
				@Override
				public void onSuccess(APIResponse apiResponse)
				{
					// Sent only from onSuccess, so listeners hear of successful registrations
					// only.
					Intent registrationComplete = new Intent("registrationComplete");
					registrationComplete.putExtra("APIResponse", apiResponse);

					LocalBroadcastManager.getInstance(service).sendBroadcast(registrationComplete);
				}
			});
		}
    }
}
