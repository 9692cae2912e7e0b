/*
 * Turns one network response into a single value for a Kotlin callback, with the conversion chosen
 * by the kind fixed at construction. Each branch casts the response to the type it expects, so a
 * handler has to be paired with a request whose response type matches its kind, or a
 * ClassCastException follows. Every branch calls the callback once, except the first-price branch,
 * which calls nothing when no price string is found.
 */
package app.ui.lambdas;

import com.norralix.android.account.membership.model.MembershipTiers;
import com.norralix.android.account.membership.model.MembershipTiersResponse;
import com.norralix.android.account.model.ValidateEmail;
import com.norralix.android.basket.model.ProductPrice;
import com.norralix.android.basket.model.ProductPriceResponse;
import com.norralix.android.networking.model.SuperGraphResponse;
import com.norralix.android.rennemex.model.ProductRecommendation;
import com.norralix.android.rennemex.model.RenneMex;
import com.norralix.android.rennemex.model.RenneMexResponse;
import com.norralix.android.rennemex.model.RenneMexResponseParent;
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer;
import com.norralix.android.views.model.StandardProductCarouselProduct;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Response callback that forwards the typed response, mapped according to {@code kind},
 * to a functional callback.
 */
public final class ApiResponseHandler implements app.network3.ResponseCallback {

    /**
     * Receives the converted value, whose runtime type depends on kind, so the receiver casts to
     * match.
     */
    public final Function1<Object, Unit> callback;
    /**
     * Selects the branch in onResponse; any value other than 0 to 4 falls through to the
     * recommendations mapping.
     */
    public final int kind;

    public ApiResponseHandler(Function1<Object, Unit> callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object it) {
        switch (kind) {
            case 0: { // first price -> String
                ProductPriceResponse response = (ProductPriceResponse) it;
                ProductPrice price = kotlin.collections.CollectionsKt.firstOrNull(response.getPrices());
                String value = price != null ? price.getPrice() : null;
                // Only the first entry of the price list counts; an empty list or a null price
                // means the callback is never invoked, so callers must not wait on a reply in that
                // case.
                if (value != null) callback.invoke(value);
                break;
            }
            case 1: { // -> Boolean
                ValidateEmail validateEmail = (ValidateEmail) it;
                callback.invoke(validateEmail.getUserExists());
                break;
            }
            case 2: { // membership tiers -> List
                SuperGraphResponse response = (MembershipTiers) it;
                MembershipTiersResponse data = (MembershipTiersResponse) response.getData();
                // Missing data passes null to the callback rather than an empty list, unlike the
                // default branch.
                List tiers = data != null ? data.getTiers() : null;
                callback.invoke(tiers);
                break;
            }
            case 3: { // leave membership -> Boolean
                // The response body is not read; reaching this callback is itself reported as
                // success.
                callback.invoke(Boolean.TRUE);
                break;
            }
            case 4: { // -> PDPDeliveryTimer
                callback.invoke((PDPDeliveryTimer) it);
                break;
            }
            default: { // product recommendations -> List<StandardProductCarouselProduct>
                SuperGraphResponse response = (RenneMex) it;
                List<StandardProductCarouselProduct> result = null;
                // The currency is read once per response and shared by every product built below.
                String currency = app.currency.CountryManager.INSTANCE.getCurrency();
                RenneMexResponse data = (RenneMexResponse) response.getData();
                if (data != null && data.getParent() != null) {
                    List<ProductRecommendation> recommendations = data.getParent().getRenneMex();
                    if (recommendations != null) {
                        ArrayList<StandardProductCarouselProduct> acc = new ArrayList<>();
                        for (ProductRecommendation recommendation : recommendations) {
                            String partNumber = recommendation.getPartNumber();
                            // Recommendations without a part number are dropped; e.g. three
                            // entries with one null part number give a two-item list.
                            StandardProductCarouselProduct product = partNumber != null
                                    ? new StandardProductCarouselProduct(partNumber, recommendation, currency)
                                    : null;
                            if (product != null) acc.add(product);
                        }
                        result = acc;
                    }
                }
                // Missing data, a missing parent or a null recommendation list all become an empty
                // list, so this branch never sends null.
                callback.invoke(result != null ? result : kotlin.collections.CollectionsKt.emptyList());
                break;
            }
        }
    }
}
