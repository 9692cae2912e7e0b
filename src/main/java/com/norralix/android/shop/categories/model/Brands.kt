/*
 * Wraps the JSON "brands" list and finds one brand in it by id or by name.
 */
package com.norralix.android.shop.categories.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Brands(@JsonProperty("brands") var brands: List<Brand>) {

    /**
     * The match ignores case, so "abc" finds id "ABC"; a null or unmatched id gives null, and
     * duplicates return the first.
     */
    fun getBrand(id: String?) = brands.firstOrNull { it.id.equals(id, true) }

    /**
     * Same rule as getBrand, applied to the name.
     */
    fun getBrandFromName(name: String?) = brands.firstOrNull { it.name.equals(name, true) }

}
