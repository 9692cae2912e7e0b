/*
 * Maps one address object from JSON onto nine nullable string fields, each bound to the JSON key
 * of the same name.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Nothing here checks the values, so any field, including postCode or type, may be null.
 */
data class RewardsAddressesData(
    @JsonProperty("addressLine1") val addressLine1: String?,
    @JsonProperty("addressLine2") val addressLine2: String?,
    @JsonProperty("addressLine3") val addressLine3: String?,
    @JsonProperty("city") val city: String?,
    @JsonProperty("country") val country: String?,
    @JsonProperty("county") val county: String?,
    @JsonProperty("postCode") val postCode: String?,
    @JsonProperty("province") val province: String?,
    @JsonProperty("type") val type: String?
)
