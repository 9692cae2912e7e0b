/*
 * Jackson-mapped profile layout: showHeader may be null, and sections holds the ProfileSection
 * entries in list order.
 */
package com.norralix.android.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileLayout(
    @JsonProperty("showHeader") val showHeader: Boolean?,
    @JsonProperty("sections") val sections: List<ProfileSection>
)
