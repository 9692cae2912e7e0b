/*
 * Maps one what's-on card from Jackson JSON; every field is nullable, and the "paragraph" key
 * fills description.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageWhatsOnCard(

    @JsonProperty("altText")
    val altText: String?,

    @JsonProperty("imageURL")
    val imageUrl: String?,

    @JsonProperty("paragraph")
    val description: String?,

    @JsonProperty("tag")
    val tag: String?,

    @JsonProperty("title")
    val title: String?
)
