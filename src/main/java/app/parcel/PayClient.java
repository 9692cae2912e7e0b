package app.parcel;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Client surface returned by PayApiHolder.getClient.
 */
public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(final int i);

    void savePassesJwt(final String s, final Activity activity, final int i);
}
