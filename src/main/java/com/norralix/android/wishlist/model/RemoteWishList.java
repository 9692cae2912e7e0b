/*
 * Maps a wish-list JSON reply onto plain objects for Jackson. The top level holds a success flag
 * and a response object, and the response holds a string map under dataLayer and a list of product
 * entries. Fields are public and carry their JSON keys, so Jackson fills them directly, while the
 * getters and setters only expose them.
 */
package com.norralix.android.wishlist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

/**
 * Container for {@link RemoteWishListResponse}
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteWishList {
    /**
     * Stays null when the JSON has no response key, so callers of getWishlistResponse must check
     * for that.
     */
    @JsonProperty("response")
    public RemoteWishListResponse remoteWishListResponse;



    /**
     * A primitive, so a missing success key leaves it false rather than null.
     */
    @JsonProperty("success") public boolean success;

    public RemoteWishListResponse getWishlistResponse() {
        return remoteWishListResponse;
    }

    public void setWishlistResponse(RemoteWishListResponse remoteWishListResponse) {
        this.remoteWishListResponse = remoteWishListResponse;
    }


    public boolean isSuccess() {
        return success;
    }


    /**
     * Unknown keys in the response object are skipped, as at the top level.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RemoteWishListResponse {

        /**
         * Declared as a concrete HashMap, so key order from the JSON is not kept.
         */
        @JsonProperty("dataLayer") public HashMap<String, String> dataLayer;
        @JsonProperty("products") public List<RemoteWishListProduct> remoteWishlist;

        public HashMap<String ,String> getDataLayer() {
            return dataLayer;
        }

        public List<RemoteWishListProduct> getRemoteWishlist() {
            return remoteWishlist;
        }

        public void setDataLayer(HashMap<String, String> dataLayer) {
            this.dataLayer = dataLayer;
        }

        public void setRemoteWishlist(List<RemoteWishListProduct> remoteWishlist) {
            this.remoteWishlist = remoteWishlist;
        }
    }

    /**
     * Has no ignoreUnknown setting, so a product key not listed here is handled by the mapper's
     * own configuration.
     */
    public static class RemoteWishListProduct {

        @JsonProperty("name") public String name;
        @JsonProperty("brand") public String brand;
        @JsonProperty("colour") public String colour;
        @JsonProperty("image") public String image;
        @JsonProperty("productListID") public String productListID;
        @JsonProperty("uniqueProductID") public String uniqueProductID;
        /**
         * These are Boolean wrappers: a missing or null key leaves them null, and unboxing them to
         * boolean would then throw NullPointerException.
         */
        @JsonProperty("canAdd") public Boolean canAdd;
        @JsonProperty("inStock") public Boolean inStock;
        @JsonProperty("wishlistID") public String wishlistID;
        @JsonProperty("dataLayer") public HashMap<String, String> dataLayer;
        @JsonProperty("size") public String size;
        /**
         * Price is kept as the JSON string, with no numeric parsing.
         */
        @JsonProperty("price") public String price;

        public String getBrand() {
            return brand;
        }

        public Boolean getCanAdd() {
            return canAdd;
        }

        public String getColour() {
            return colour;
        }

        public HashMap<String, String> getDataLayer() {
            return dataLayer;
        }

        public String getImage() {
            return image;
        }

        public Boolean getInStock() {
            return inStock;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProductListID() {
            return productListID;
        }

        public String getSize() {
            return size;
        }

        public String getUniqueProductID() {
            return uniqueProductID;
        }

        public String getWishlistID() {
            return wishlistID;
        }

    }

}
