/*
 * Receives system broadcasts and decides whether to start GeofencingService, and which extra to
 * send with it. The intent's action selects the case, and for Bluetooth changes so does the new
 * adapter state: start cases send "background", Bluetooth turning off sends "bluetoothOff", and
 * anything else is only logged.
 */
package com.brabevel.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.geofencing.GeofencingService;

/**
 * Starts the geofencing service in the background on boot, charger and Bluetooth state changes.
 */
public class StartupBroadcastReceiver extends BroadcastReceiver {
    public final static String simpleName = StartupBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Plog.v("onReceive called in startup broadcast receiver");

        // API levels 26 and up return here, so on those versions nothing below runs and no service
        // is started.
        if (Build.VERSION.SDK_INT > 25) {
            Plog.w("Background geofencing is "
                + "not supported for Android Oreo or higher at the moment.");
            return;
        }

        final boolean bootBroadcast = intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED);
        final boolean chargingChange = intent != null && intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED) || intent.getAction().equals(Intent.ACTION_POWER_CONNECTED));
        boolean bluetoothOn = false;
        boolean bluetoothOff = false;

        if( intent != null && intent.getAction() != null && intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED) ) {

            // A missing state extra yields ERROR, which matches neither ON nor OFF, so both
            // Bluetooth flags stay false.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            bluetoothOn = state == BluetoothAdapter.STATE_ON;
            bluetoothOff = state == BluetoothAdapter.STATE_OFF;
        }

        // Because && binds tighter than ||, the "wakeup" extra counts only for a non-null intent,
        // while boot, charger and Bluetooth-on broadcasts start the service whatever that extra
        // holds.
        if (intent != null && intent.getBooleanExtra("wakeup",false)
                || (bootBroadcast ||chargingChange ||bluetoothOn)) {

            final Intent serviceIntent = new Intent(context, GeofencingService.class);
            serviceIntent.putExtra("background", true);
            context.startService(serviceIntent);

        } else if (bluetoothOff) {

            // This is reached only when no start case above held, so Bluetooth-off gets its own
            // extra instead of "background".
            final Intent serviceIntent = new Intent(context, GeofencingService.class);
            serviceIntent.putExtra("bluetoothOff", true);
            context.startService(serviceIntent);

        } else {
            Plog.v("Already started.  Ignoring intent: " + intent
                    + " of type: " + intent.getStringExtra("wakeup"));
        }
    }
}
