/*
 * Maps each card layout to the string keys its parts use: one settings key for image parameters,
 * then element tags for image, tag label, title, body, primary CTA and link CTA. Banner,
 * BannerCarousel and RewardsCarousel share identical element tags and differ only in the settings
 * key.
 */
package views.composable

/**
 * Subclasses pass these seven strings positionally, so reordering parameters silently swaps tags;
 * the banner-style cards pass an empty tagTag.
 */
sealed class CardTags(val imageParameterSetting: String, val imageTag: String, val tagTag: String, val titleTag: String, val bodyTag: String, val primaryCtaTag: String, val linkCtaTag: String) {
    data object Banner:CardTags(
        "HomescreenBannerImageParameters", "BANNER_CARD_IMAGE", "", "BANNER_CARD_TITLE_LABEL",
        "BANNER_CARD_MAIN_BODY_LABEL", "BANNER_CARD_CTA_BUTTON", "BANNER_CARD_LINK_BUTTON"
    )

    data object BannerCarousel:CardTags(
        "HomescreenBannerCarouselImageParameters", "BANNER_CARD_IMAGE", "", "BANNER_CARD_TITLE_LABEL",
        "BANNER_CARD_MAIN_BODY_LABEL", "BANNER_CARD_CTA_BUTTON", "BANNER_CARD_LINK_BUTTON"
    )

    data object RewardsCarousel:CardTags(
        "RewardsBannerCarouselImageParameters", "BANNER_CARD_IMAGE", "", "BANNER_CARD_TITLE_LABEL",
        "BANNER_CARD_MAIN_BODY_LABEL", "BANNER_CARD_CTA_BUTTON", "BANNER_CARD_LINK_BUTTON"
    )

    data object TilesTwo:CardTags(
        "HomescreenTilesTwoImageParameters",
        "TILES_TWO_IMAGE",
        "TILES_TWO_TAG_LABEL",
        "TILES_TWO_TITLE_LABEL",
        "TILES_TWO_MAIN_BODY_LABEL",
        "TILES_TWO_CTA_BUTTON",
        "TILES_TWO_LINK_BUTTON"
    )
}
