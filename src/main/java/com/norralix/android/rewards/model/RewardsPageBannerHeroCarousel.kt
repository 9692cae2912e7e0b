/*
 * Wraps the banner cards read from the JSON key banners and exposes only the complete ones.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.views.model.StandardModuleCardData

data class RewardsPageBannerHeroCarousel (
    @JsonProperty("banners") private val _banners: List<StandardModuleCardData>?
    ) {
    /**
     * Keeps a card only if imageUrl, title and paragraph are all non-blank, so a card with a blank
     * title is dropped; a null list stays null.
     */
    val banners: List<StandardModuleCardData>? = _banners?.filter { !it.imageUrl.isNullOrBlank() && !it.title.isNullOrBlank() && !it.paragraph.isNullOrBlank() }
}
