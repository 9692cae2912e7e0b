// Stand-in for the Google Pay/Wallet client (com.google.android.gms:play-services-pay), which the
// registry does not serve; only the members the app calls.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;

/**
 * The client on a device with Google Wallet: the Pay API is available, and saving passes ends as
 * if the user had saved them in the wallet's own screen (RESULT_OK, no data).
 */
final class LocalPayClient implements PayClient {

    @Override
    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(PayApiAvailabilityStatus.AVAILABLE);
    }

    @Override
    public void savePassesJwt(String jwt, Activity activity, int requestCode) {
        // The wallet screen would report back through onActivityResult, after this call returns.
        new Handler(Looper.getMainLooper()).post(() -> deliverResult(activity, requestCode, Activity.RESULT_OK, null));
    }

    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the wallet result", e);
        }
    }
}
