/*
 * Defines the closed set of events the product details screen can raise, grouped into screen,
 * callback and UI events under one sealed root. Each case is either a singleton object or a data
 * class carrying its payload. Because every level is sealed, a `when` over any group can be
 * exhaustive without an `else` branch.
 */
package com.norralix.android.shop.productdetails

import android.content.Context
import app.productdetails.WishlistClickSource
import app.settings.NorralixPlusTier
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductVariant
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.wishlist.model.WishlistBaseProduct
import views.composable.PersoGiftingType

/**
 * Being sealed, every implementation must sit in this module and package, so adding a case makes
 * non-exhaustive `when` expressions over this type fail to compile until they handle it.
 */
sealed interface ProductDetailsEvent {

    sealed interface ScreenEvent : ProductDetailsEvent {
        /**
         * Rating events are also ScreenEvents, so a branch matching ScreenEvent receives these too
         * unless a RatingEvent branch comes before it.
         */
        sealed interface RatingEvent : ScreenEvent {
            data object ShowMoreClicked : RatingEvent

            data object ReadMoreReviewsClicked : RatingEvent

            data object RatingsSummaryClicked : RatingEvent

            data class RatingFilterClicked(val ratingValue: String) : RatingEvent
        }

        data object PdpLoad : ScreenEvent

        data object ScreenExit : ScreenEvent

        data object SizeGuideClicked : ScreenEvent

        data object BundleCarouselImpression : ScreenEvent

        /**
         * Equality covers both the product and its index, so the same product at two positions
         * gives two unequal events.
         */
        data class BundleProductClicked(
            val bundleProduct: BundleProduct,
            val index: Int,
        ) : ScreenEvent

    }

    sealed interface CallbackEvent : ProductDetailsEvent {
        data object DeliveryTimerRefreshCallback : CallbackEvent

        data class ImageCarouselClickedCallback(val index: Int, val imageUrlList: List<String>) : CallbackEvent
        data object PrimaryCtaSnackbarGoToBasketClicked : CallbackEvent

        data class CarouselItemClickedCallback(val swipeProduct: StandardProductCarouselProduct) : CallbackEvent
        data class ActionCallback(val action: String) : CallbackEvent
    }

    sealed interface UiEvent : ProductDetailsEvent {

        data object PrimaryCtaClicked : UiEvent
        data class QuantityChanged(val increase: Boolean) : UiEvent
        /**
         * This is a plain object, not a data object, so equality is by identity, which works
         * because only one instance exists; the overrides give it a fixed name and hash code.
         */
        object LantaTecCtaClicked : UiEvent {
            override fun toString(): String = "LantaTecCTAClicked"
            override fun hashCode(): Int = -1248990415
        }
        /* Size selected */
        data class SizeSelected(val selectedVariant: Variant) : UiEvent
        /* User has selected a different colour */
        data class ColourSelected(val colour: Colour) : UiEvent
        data object PersonalisationRemoved : UiEvent
        data class PersonalisationApplied(
            val appliedPersonalisation: AppliedPersonalisation,
            val persoGiftingType : PersoGiftingType
        ) : UiEvent
        data object BundlesAddToBasketClicked : UiEvent
        /**
         * The Context is a constructor property, so it takes part in this event's equals, hashCode
         * and toString.
         */
        data class BundlesAddToWishlistClicked(val context: Context) : UiEvent
        data class BundlesVariantSelected(val selectedBundleProductVariant: BundleProductVariant) : UiEvent
        data class BundlesProductSelected(
            val bundleProduct: BundleProduct,
            val index: Int,
        ) : UiEvent
        data class BundlesCarouselItemViewed(
            val bundleProduct: BundleProduct,
            val index: Int,
        ) : UiEvent
        data class OtherInfoNorralixPlusAddToBasketClicked(
            val norralixPlusTier: NorralixPlusTier
        ) : UiEvent

        /**
         * Because isError has a default but later parameters do not, callers leaving it out must
         * pass clickSource and context by name.
         */
        data class WishlistClicked(
            val product: WishlistBaseProduct,
            val imageUrl : String?,
            val isError: Boolean = false,
            val clickSource: WishlistClickSource,
            val context: Context
        ) : UiEvent
        /**
         * The id is nullable, so a handler must cope with a removal event that carries no id.
         */
        data class RecentlyViewedProductRemoved(val productIdFredHopper: String?): UiEvent
        data object BundlesCarouselSendTracking: UiEvent
        data class OtherInfoRatingsFilterClicked(val filterValue: String?) : UiEvent
        data object OtherInfoRatingsMoreClicked : UiEvent
        data class OpenWebProxy(val url: String): UiEvent
    }
}
