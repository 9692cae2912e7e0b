/*
 * Declares the Pay calls obtained through PayApiHolder.getClient for an Activity.
 */
package app.parcel;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(final int api);

    void savePassesJwt(final String jwt, final Activity activity, final int requestCode);
}
