/*
 * Carries a title, a description, two FeatureLinks and their colour or variant strings, all read
 * by Jackson and all nullable.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.homescreen.models.FeatureLink

data class RewardsPageAboutKeys (
    @JsonProperty("cta") val cta: FeatureLink?,
    @JsonProperty("ctaColour") val ctaColour: String?,
    @JsonProperty("paragraph") val description: String?,
    @JsonProperty("link") val link: FeatureLink?,
    @JsonProperty("linkVariant") val linkVariant: String?,
    @JsonProperty("title") val title: String?
    )
