package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class containing details relating to a users Norralix Plus details
 * @property id The id of the subscription
 * @property type The type of the subscription
 * @property start The start date of the subscription
 * @property end The end date of the subscription
 * @property duration Duration of the subscription
 * @property cancelled Whether or not the subscription is cancelled
 */
data class SFPlusDetails(
    @JsonProperty("subscriptionId") val id: String?,
    @JsonProperty("subscriptionType") val type: String?,
    @JsonProperty("subscriptionStart") val start: String?,
    @JsonProperty("subscriptionEnd") val end: String?,
    @JsonProperty("subscriptionDuration") val duration: Long?,
    @JsonProperty("subscriptionCancelled") val cancelled: Boolean
)
