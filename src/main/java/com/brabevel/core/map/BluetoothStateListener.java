/*
 * Reacts to Bluetooth adapter state broadcasts. When the adapter turns off, it shows a dialog
 * saying Bluetooth is needed. When the adapter starts turning on, it dismisses the last dialog it
 * showed. The dialog field is the only state kept between broadcasts, so dismissal works only on
 * the receiver instance that showed it.
 */
package com.brabevel.core.map;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.brabevel.core.R;

public class BluetoothStateListener extends BroadcastReceiver {

    /**
     * Replaced each time the adapter turns off, so only the most recently shown dialog can be
     * dismissed.
     */
    public AlertDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setMessage(R.string.info_bluetooth_is_needed)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                //This is intentionally empty
                            });

                    dialog = builder.create();

                    dialog.show();
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    // This receiver has shown no dialog yet, so there is nothing to dismiss.
                    if (dialog == null)
                        return;
                    dialog.dismiss();

                    break;
            }
        }

    }
}
