/*
 * Handles a successful network response by running a stored Function0, chosen by selector.
 * Selector 0 expects a String and only runs the callback. Any other selector expects a
 * RemoteBasket: it reports the bag load to analytics, saves the item count under the bagCount
 * preference, then runs the callback if one is set.
 */
package app.callbacks;

import app.network3.ResponseCallback;

import app.tracking.AnalyticsTrackingDelegate;

import app.core.AppPreferences;

import app.util2.NumberKt;

import com.norralix.android.basket.model.BasketResponse;
import com.norralix.android.basket.model.RemoteBasket;
import com.norralix.android.utils.model.BackendResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback that calls [callback]; for a basket response it also tracks the bag load
 * and stores the bag count.
 */
public final class BasketResponseCallback implements ResponseCallback {
    public final int selector; public final Function0 callback;

    public BasketResponseCallback(int selector, Function0 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object object) {
        switch (selector) {
            case 0: {
                // The cast throws ClassCastException if the response is not a String.
                Intrinsics.checkNotNullParameter((String)object, "it");
                callback.invoke();
                break;
            }
            default: {
                BackendResponse response = (RemoteBasket)object;
                Intrinsics.checkNotNullParameter(response, "response");
                AnalyticsTrackingDelegate.INSTANCE.trackBagLoad((BasketResponse)response.getResponse());
                BasketResponse basketResponse = (BasketResponse)response.getResponse();
                // orZero turns a missing payload into 0, so a basket of 3 items stores 3 and an
                // absent one stores 0. The count is written before the callback runs, so the
                // callback can read the new value.
                AppPreferences.putInt("bagCount",
                        NumberKt.orZero(basketResponse != null ? Integer.valueOf(basketResponse.getItemCount()) : null));
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }
}
