/*
 * Deserializes one benefit card from JSON and flattens its nested image connections and tag into
 * plain nullable properties.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class RewardsPageBenefit(
    @JsonProperty("altText")
    val altText: String?,
    @JsonProperty("benefitImageConnection")
    private val _imageUrl: Edge<Image>?,
    @JsonProperty("benefitImageSquareConnection")
    private val _squareImageUrl: Edge<Image>?,
    @JsonProperty("cardTitle")
    val cardTitle: String?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("expiry")
    val expiry: String?,
    @JsonProperty("howToClaimYourPerkTitle")
    val howToClaimYourPerkTitle: String?,
    @JsonProperty("location")
    val location: String?,
    @JsonProperty("subtitle")
    val subtitle: String?,
    @JsonProperty("tag")
    private val _tag: String?
) {

    /**
     * Unwraps the connection's node, giving null if the edge, its node or the url is missing.
     */
    val imageUrl: String? = _imageUrl?.node?.imageUrl
    val squareImageUrl: String? = _squareImageUrl?.node?.imageUrl
    /**
     * A blank tag such as " " becomes null, so callers need only a null check to hide it.
     */
    val tag: String? = _tag.takeUnless { it.isNullOrBlank() }
}
