/*
 * Adapts a one-argument Kotlin callback to the network ResponseCallback interface, unwrapping the
 * response according to $factoryId first. Id 0 forwards push preferences unchanged, id 1 extracts
 * rewards customer data, and every other id extracts ratings and reviews.
 */
package app.actions;

import com.norralix.android.settings.model.PushPreferences;
import com.norralix.android.networking.model.SuperGraphResponse;
import com.norralix.android.rewards.model.RewardsCustomerData;
import com.norralix.android.rewards.model.RewardsCustomerDetails;
import com.norralix.android.rewards.model.RewardsCustomerDetailsResponse;
import com.norralix.android.shop.productdetails.model.RatingsReviews;
import com.norralix.android.shop.productdetails.model.RatingsReviewsData;
import com.norralix.android.shop.productdetails.model.RatingsReviewsResponse;

import app.network3.ResponseCallback;

import kotlin.jvm.functions.Function1;

public final class ResponseDispatcher implements ResponseCallback {
    public final int $factoryId;
    public final Function1 any;

    public ResponseDispatcher(Function1 any, int factoryId) {
        this.$factoryId = factoryId;
        this.any = any;
    }

    @Override
    public final void onResponse(Object response) {
        switch(this.$factoryId) {
            case 0:
                this.any.invoke((PushPreferences) response);
                break;
            // Reads the details through the shared SuperGraphResponse type and casts its data.
            // When data is null, the callback receives null instead of failing.
            case 1: {
                SuperGraphResponse details = (RewardsCustomerDetails) response;
                RewardsCustomerDetailsResponse data = (RewardsCustomerDetailsResponse) details.getData();
                RewardsCustomerData customerData = data != null ? data.getCustomerData() : null;
                this.any.invoke(customerData);
                break;
            }
            // Unwraps ratings and reviews the same way. Any id other than 0 and 1 reaches this
            // branch, so an unrelated response type throws ClassCastException at the first cast.
            default: {
                SuperGraphResponse reviewsData = (RatingsReviewsData) response;
                RatingsReviewsResponse data = (RatingsReviewsResponse) reviewsData.getData();
                RatingsReviews reviews = data != null ? data.getResponse() : null;
                this.any.invoke(reviews);
                break;
            }
        }
    }
}
