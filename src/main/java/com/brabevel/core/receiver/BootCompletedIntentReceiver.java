/*
 * Logs every broadcast it receives and, when the app holds neither fine nor coarse location
 * permission, also logs an error; it starts no other work and keeps no state.
 */
package com.brabevel.core.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brabevel.core.nativecore.wrappers.Plog;

import support.core.content.ColorResources;

/**
 * A receiver that logs an error when no location permission is granted.
 */
public class BootCompletedIntentReceiver extends BroadcastReceiver
{
    /**
     * Runs for any intent delivered here, because the intent's action is never checked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Plog.v("received a trigger.");

        // The error is logged only when both permissions are missing, so granting coarse location
        // alone keeps it quiet.
        if (ColorResources.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ColorResources.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Plog.e("Could not connect to google client, please give location permission to use the location tracking features of the Nexaro-sdk");
        }
    }
}
