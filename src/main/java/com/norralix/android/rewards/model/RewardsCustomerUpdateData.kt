/*
 * Matches RewardsCustomerData field for field: nullable addresses in an Edge wrapper, birthday and
 * phone, under the same JSON keys.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class RewardsCustomerUpdateData(
    @JsonProperty("addresses") val addresses: Edge<RewardsAddressesData>?,
    @JsonProperty("birthday") val birthday: RewardsBirthdayData?,
    @JsonProperty("phone") val phone: String?
)
