/*
 * Wraps the banner list, which stays empty when the JSON gives none.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class EnhancedBanners(
    @JsonProperty("banners") val banners: List<EnhancedBanner> = listOf(),
)
