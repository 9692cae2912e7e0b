// Stand-in for the Google Pay/Wallet client (com.google.android.gms:play-services-pay), which the
// registry does not serve; only the members the app calls.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Context context) {
        return new LocalPayClient();
    }

    public static PayClient getClient(Activity activity) {
        return new LocalPayClient();
    }
}
