/*
 * Binds the JSON key me to customerData, which holds the customer's details.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsCustomerDetailsResponse(
    @JsonProperty("me") val customerData: RewardsCustomerData?
)
