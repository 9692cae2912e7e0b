/*
 * Holds the list read from the JSON key updateMes, which may be null.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsCustomerUpdateDetailsResponse(
    @JsonProperty("updateMes") val customerData: List<RewardsCustomerUpdateData>?
)
