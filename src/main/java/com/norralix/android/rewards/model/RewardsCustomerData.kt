/*
 * Holds a customer's addresses in an Edge wrapper, plus birthday and phone, each nullable and read
 * from the JSON key of the same name.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class RewardsCustomerData(
    @JsonProperty("addresses") val addresses: Edge<RewardsAddressesData>?,
    @JsonProperty("birthday") val birthday: RewardsBirthdayData?,
    @JsonProperty("phone") val phone: String?
)
