/*
 * Links each homescreen promotion kind to four string keys for its creative, position, id and
 * name. Banner and BannerCarousel are the only kinds, so a when over them is exhaustive.
 */
package app.homescreen.modules

sealed class TealiumPromotion(val promotionCreative: String, val promotionPosition: String, val promotionId: String, val promotionName: String) {

    data object Banner : TealiumPromotion(
        "TealiumHomescreenBannerPromotionCreative",
        "TealiumHomescreenBannerPromotionPosition",
        "TealiumHomescreenBannerPromotionId",
        "TealiumHomescreenBannerPromotionName"
    )

    data object BannerCarousel : TealiumPromotion(
        "TealiumHomescreenBannerCarouselPromotionCreative",
        "TealiumHomescreenBannerCarouselPromotionPosition",
        "TealiumHomescreenBannerCarouselPromotionId",
        "TealiumHomescreenBannerCarouselPromotionName"
    )
}
