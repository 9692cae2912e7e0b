package com.norralix.android.shop.categories.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Contains styling rules to be used when rendering a brand page.
 *
 * @param brands A list of rules for all brands.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BrandRules(
    @JsonProperty("brands") var brands: List<BrandRulesBrand>
) {
    /**
     * Returns the [BrandRulesBrand] for a given Brand ID, compared ignoring case.
     *
     * @param id ID of brand.
     *
     * @return The relevant [BrandRulesBrand], or `null` if not found.
     */
    fun getBrand(id: String?): BrandRulesBrand? =
        brands.firstOrNull { it.id.equals(id, ignoreCase = true) }
}
