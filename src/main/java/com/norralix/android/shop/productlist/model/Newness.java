/*
 * Holds the count read from the JSON field "total" and ignores any other fields in the object.
 */
package com.norralix.android.shop.productlist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Newness {

    @JsonProperty("total")
    public int total;

    /**
     * Returns the total number of new items.
     */
    public int getTotal() {
        return total;
    }
}
