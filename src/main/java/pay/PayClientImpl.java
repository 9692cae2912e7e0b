package pay;

import android.app.Activity;

import com.google.android.gms.pay.Pay;
import com.google.android.gms.tasks.Task;

/**
 * The app's PayClient, served by the Google Pay client that Pay.getClient gives for the activity.
 */
public final class PayClientImpl implements app.parcel.PayClient {
    private final com.google.android.gms.pay.PayClient client;

    public PayClientImpl(Activity activity) {
        this.client = Pay.getClient(activity);
    }

    /**
     * Asks whether the Pay API can serve the given request type.
     */
    public final Task<Integer> getPayApiAvailabilityStatus(int api) {
        return client.getPayApiAvailabilityStatus(api);
    }

    /**
     * Returns nothing. The outcome reaches activity under requestCode through onActivityResult.
     */
    public final void savePassesJwt(String jwt, Activity activity, int requestCode) {
        client.savePassesJwt(jwt, activity, requestCode);
    }
}
