/*
 * Delivers a parsed network response to a stored Function1, with the expected response type picked
 * by selector. Selector 0 passes a ProfileLayout straight through. Selector 1 caches Stores in
 * StoresManager before an optional callback. Any other selector unwraps the sort-by items from a
 * SortByData response, passes them on and caches them in SuperGraphManager.
 */
package app.callbacks;

import app.network3.ResponseCallback;

import com.norralix.android.networking.model.SuperGraphResponse;
import com.norralix.android.profile.model.ProfileLayout;
import com.norralix.android.shop.productlist.model.SortByData;
import com.norralix.android.shop.productlist.model.SortByNode;
import com.norralix.android.shop.productlist.model.SortByResponse;
import com.norralix.android.stores.model.Stores;

import app.graph.SuperGraphManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import stores.StoresManager;

import java.util.List;

/**
 * Callback to load response data into [callback]. The target data is specified using [selector].
 * @param callback function to call in onResponse.
 * @param selector used to pick the target data to load.
 */
public final class ResponseLoadCallback implements ResponseCallback {
    public final int selector; public final Function1 callback;

    /**
     * Unlike the other callbacks here, this constructor takes the callback before the selector.
     */
    public ResponseLoadCallback(Function1 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object object) {
        switch (selector) {
            case 0: {
                object = (ProfileLayout)object;
                Intrinsics.checkNotNullParameter(object, "it");
                callback.invoke(object);
                break;
            }
            case 1: {
                Stores stores = (Stores)object;
                Intrinsics.checkNotNullParameter(stores, "response");
                // The static cache is written before the callback, so the callback already sees
                // the new stores.
                StoresManager.stores = stores;
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(stores);
                }
                break;
            }
            default: {
                SuperGraphResponse response = (SortByData)object;
                Intrinsics.checkNotNullParameter(response, "response");
                SortByResponse data = (SortByResponse)response.getData();
                // Stays null when the response has no data, and the callback then receives null
                // instead of a list.
                List<SortByNode> sortByItems = null;
                if (data != null) {
                    sortByItems = data.getSortByItems();
                }
                this.callback.invoke(sortByItems);
                // Written only after the callback returns. Code inside the callback still sees the
                // previous cache, and an exception thrown by it leaves the cache unchanged.
                SuperGraphManager.sortByCache = sortByItems;
            }
        }
    }
}
