// Stand-in for the Google Pay/Wallet client (com.google.android.gms:play-services-pay), which the
// registry does not serve; only the members the app calls.
package com.google.android.gms.pay;

public final class PayApiAvailabilityStatus {
    public static final int AVAILABLE = 0;
    public static final int NOT_ELIGIBLE = 2;

    private PayApiAvailabilityStatus() {
    }
}
