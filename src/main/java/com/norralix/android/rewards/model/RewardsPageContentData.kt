/*
 * Holds the rewards page content that Jackson builds from JSON, with one nullable property per
 * key, so callers must null-check every section before showing it. Most keys map to properties of
 * the same name, but several are renamed on the Kotlin side: for example, "showBannerOnApp"
 * becomes showNotificationBanner and "notificationOverlay" becomes notificationBottomSheetContent.
 * Three title strings are read into private backing fields and exposed again with blank text
 * turned into null.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.views.model.StandardModuleCardData

/**
 * As a data class, equals, hashCode and copy use only the constructor properties, so the derived
 * titles follow the private raw values and are recomputed on copy.
 */
data class RewardsPageContentData(

    @JsonProperty("aboutKeysAndLevels") val aboutKeysAndLevels: RewardsPageAboutKeys?,
    @JsonProperty("bannerColour") val bannerColour: String?,
    @JsonProperty("bannerColourLightText") val bannerColourLightText: Boolean?,
    @JsonProperty("bannerCarousel") val bannerCarousel: RewardsPageBannerHeroCarousel?,
    @JsonProperty("bannerImage") val bannerImageUrl: String?,
    @JsonProperty("bannerTitleImage") val bannerTitleImage: String?,
    @JsonProperty("benefits") val benefits: RewardsPageBenefits?,
    @JsonProperty("completeProfile") val completeProfile: List<RewardsPageCompleteProfile>?,
    @JsonProperty("editorialBlock") val editorialBlock: StandardModuleCardData?,
    @JsonProperty("eventsDescription") val eventsDescription: String?,
    @JsonProperty("eventsImage") val eventsImageUrl: String?,
    @JsonProperty("eventsTitle") val eventsTitle: String?,
    @JsonProperty("eventsWebviewLink") val eventsWebviewLink: String?,
    @JsonProperty("faqs") val faqs: List<RewardsPageFaq>?,
    @JsonProperty("headerImage") val headerImageUrl: String?,
    @JsonProperty("helpAndQuestionsTitle") val helpAndQuestionsTitle: String?,
    @JsonProperty("howToEarnKeysCards") val howToEarnKeys: List<RewardsPageHowToEarnKeys>?,
    @JsonProperty("howToEarnKeysTitle") val howToEarnKeysTitle: String?,
    @JsonProperty("listOfAllTiersPerks") val listOfAllTiersBenefits: List<RewardsPageTierBenefits>?,
    @JsonProperty("listOfAllTiersPerksTitle") val listOfAllTiersBenefitsTitle: String?,
    @JsonProperty("notificationBanner") val notificationBanner: RewardsPageNotificationBanner?,
    @JsonProperty("notificationOverlay") val notificationBottomSheetContent: RewardsPageNotificationBottomSheetContent?,
    @JsonProperty("reservations") val reservations: RewardsPageReservations?,
    @JsonProperty("seeAllBenefitsTitle") val seeAllBenefitsTitle: String?,
    @JsonProperty("showBannerOnApp") val showNotificationBanner: Boolean?,
    @JsonProperty("showHoldingPage") val showHoldingPage: Boolean?,
    @JsonProperty("spotlightBanner") val spotlightBanner: RewardsPageSpotlightBanner?,
    @JsonProperty("subTitle") val subTitle: String?,
    @JsonProperty("title1") private val _title1: String?,
    @JsonProperty("title4") private val _title4: String?,
    @JsonProperty("title5") private val _title5: String?,
    @JsonProperty("whatsOn") val whatsOn: RewardsPageWhatsOn?

) {

    /**
     * Below fields should be null if blank
     */
    val title1 = if (_title1.isNullOrBlank()) null else _title1
    // Computed once at construction, for example "  " becomes null while " Gold " is kept with its
    // spaces, because isNullOrBlank only tests the text and does not trim it.
    val title4 = if (_title4.isNullOrBlank()) null else _title4
    // The same rule lets callers check title5 for null alone, with no separate test for empty or
    // whitespace-only text.
    val title5 = if (_title5.isNullOrBlank()) null else _title5

}
