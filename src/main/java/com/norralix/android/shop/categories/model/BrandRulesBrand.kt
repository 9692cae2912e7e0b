package com.norralix.android.shop.categories.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Contains styling rules for a particular brand.
 *
 * @param id Brand ID.
 * @param name Brand name.
 * @param buttonColour Brand button color.
 * @param buttonTextColour Brand button text color.
 * @param bannerUrl URL of brand banner.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BrandRulesBrand(
    @JsonProperty("id") var id: String,
    @JsonProperty("name") var name: String,
    @JsonProperty("buttonColour") var buttonColour: String,
    @JsonProperty("buttonTextColour") var buttonTextColour: String,
    @JsonProperty("bannerUrl") var bannerUrl: String
)
