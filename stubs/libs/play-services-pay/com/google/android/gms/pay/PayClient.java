// Stand-in for the Google Pay/Wallet client (com.google.android.gms:play-services-pay), which the
// registry does not serve; only the members the app calls.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface PayClient {
    /** The kinds of request whose availability can be asked (values of getPayApiAvailabilityStatus). */
    final class RequestType {
        public static final int CARD_PROVISIONING_DEEP_LINK = 1;
        public static final int SAVE_PASSES = 2;
        public static final int SAVE_PASSES_JWT = 3;

        private RequestType() {
        }
    }

    /** Answers a {@link PayApiAvailabilityStatus} value for the given {@link RequestType}. */
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    /** Starts saving the passes; the outcome arrives in activity's onActivityResult(requestCode, ...). */
    void savePassesJwt(String jwt, Activity activity, int requestCode);
}
