/*
 * Jackson data model for a block of push-notification settings. Each push_ JSON key maps to a
 * String field, and the getters return those fields. Unknown keys are ignored, and absent keys
 * leave their field null.
 */
package com.norralix.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushMappings {

    @JsonProperty("push_promotions")
    public String pushPromotions;
    @JsonProperty("push_stock")
    public String pushStock;
    @JsonProperty("push_adhoc")
    public String pushAdhoc;
    @JsonProperty("push_products")
    public String pushProducts;
    @JsonProperty("push_location_based")
    public String pushLocationBased;
    @JsonProperty("push_basket")
    public String pushBasket;
    @JsonProperty("push_wishlist")
    public String pushWishlist;

    public String getPushPromotions() {
        return pushPromotions;
    }

    public String getPushStock() {
        return pushStock;
    }

    public String getPushAdhoc() {
        return pushAdhoc;
    }

    public String getPushProducts() {
        return pushProducts;
    }

    public String getPushLocationBased() {
        return pushLocationBased;
    }

    public String getPushBasket() {
        return pushBasket;
    }

    public String getPushWishlist() {
        return pushWishlist;
    }
}
