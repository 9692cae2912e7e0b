package com.brabevel.core.push;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class PointrInstanceIDListenerService extends InstanceIDListenerService
{
	public static final String TAG = "PointrInstanceIDLS";

	/**
	 * Called when the InstanceID token is updated; starts the registration service.
	 */
	@Override
	public void onTokenRefresh()
	{
		// Fetch updated Instance ID token and notify our app's server of any
		// changes (if applicable).
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}
}
