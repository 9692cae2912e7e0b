/*
 * Holds every value the product details screen draws, as one immutable data class whose fields all
 * have defaults, so a bare constructor call gives an empty, loading-free screen with the primary
 * CTA and stock notification hidden, quantity 1 and bundle and plus add-to-bag status ready. Two
 * defaults read shared singletons when the constructor runs: the membership tier from
 * MembershipManager and a new set built from WishlistManager's unsorted wishlist products. A
 * copy() call passes the current values along, so those singletons are read again only when a new
 * instance is built from scratch. The expandedOtherInfoIndex default of Int.MIN_VALUE can never
 * match an index in otherInfo. Equality and copy() cover the private _displayFlag but not the
 * derived displayFlag, which is recomputed from it in each new instance.
 */
package app.productdetails

import app.session.DisplayFlagManager
import com.norralix.android.shop.productdetails.AddToBasketResult
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductVariant
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.OtherInfo
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer
import com.norralix.android.shop.productdetails.model.PdpContentModeSettings
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBanner
import com.norralix.android.shop.productdetails.model.ProductDetailsUnlockedPromoMessage
import com.norralix.android.shop.productdetails.model.RatingsReviews
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.shop.productdetails.model.VariantsResponse
import com.norralix.android.shop.recentlyviewed.model.RecentlyViewedItem
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistProduct
import membership.MembershipManager
import app.settings.NorralixPlusTier
import views.composable.PersoGiftingType

///UI state for the Product Details screen.
data class ProductDetailsUiState(
    val appliedPersonalisation: AppliedPersonalisation? = null,
    val bottomSheetType: com.norralix.android.shop.productdetails.ProductDetailsSection? = null,
    val brand: String? = null,
    val clearingReviews: Boolean = false,
    val bundleAddToBagStatus: BundleAddToBagStatus = BundleAddToBagStatus.READY,
    val deliveryTimer: PDPDeliveryTimer? = null,
    private val _displayFlag: String? = null,
    val expandedOtherInfoIndex: Int = Int.MIN_VALUE,
    val fetchingRatings: Boolean = false,
    val filteredBundleData: List<com.norralix.android.shop.productdetails.model.BundleProduct>? = null,
    val filterValue: String? = null,
    val giftMessage: String? = null,
    val giftWithPurchaseBanner: ProductDetailsGiftWithPurchaseBanner? = null,
    val hasSizeError: Boolean = false,
    val imageUrlList: List<Pair<String, String>> = emptyList(),
    val isDisneyProduct: Boolean = false,
    val isInStoreOnly: Boolean = false,
    val isInWishlist: Boolean = false,
    val isWishlistBoardsLoading: Boolean = false,
    val membershipTier: String? = MembershipManager.membershipTier,
    val name: String? = null,
    val notifyMeActive: Boolean = false,
    val notifyMeAdded: Boolean? = null,
    val notifyMeRemoved: Boolean? = null,
    val otherInfo: List<OtherInfo> = emptyList(),
    val persoGiftingType: PersoGiftingType? = null,
    val personalisationError: Boolean = false,
    val previewImageUrl: String? = null,
    val prices: Triple<String?, String?, String?>? = null,
    val primaryCtaState: PrimaryCtaState = PrimaryCtaState.HIDDEN,
    val promoMessage: ProductDetailsUnlockedPromoMessage? = null,
    val productDetails: ProductDetails? = null,
    val ratingsLoading: Boolean = false,
    val ratingsReviews: RatingsReviews? = null,
    val recentlyViewedProducts: List<RecentlyViewedItem> = emptyList(),
    val recommendedProducts: List<StandardProductCarouselProduct>? = null,
    val selectedBundleProduct: com.norralix.android.shop.productdetails.model.BundleProduct? = null,
    val selectedBundleProductVariant: com.norralix.android.shop.productdetails.model.BundleProductVariant? = null,
    val selectedColour: com.norralix.android.shop.productdetails.model.Colour? = null,
    val selectedQuantity: Int = 1,
    val selectedVariant: Variant? = null,
    val norralixPlusAddToBagStatus: Pair<NorralixPlusAddToBagStatus, NorralixPlusTier?> =
        NorralixPlusAddToBagStatus.READY to null,
    val sendBundleCarouselItemsTracking: Boolean = false,
    val shouldShow: PdpContentModeSettings = PdpContentModeSettings(),
    val showSalesTax: Boolean = false,
    val showSpinner: Boolean = false,
    val snackbarState: AddToBasketResult? = null,
    val snackbarVisible: Boolean = false,
    val specialBrand: SpecialBrandType? = null,
    val stockNotificationSkus: List<String> = emptyList(),
    val stockNotificationStatus: StockNotificationStatus = StockNotificationStatus.HIDDEN,
    val subBrand: String? = null,
    val variantsResponse: VariantsResponse? = null,
    val viewedBundleCarouselItemsMap: Map<String, BundleProduct> = emptyMap(),
    val wishlist: Set<com.norralix.android.wishlist.model.WishlistProduct> =
        WishlistManager.unsortedWishlistProducts.toSet(),
    val wishlistBoards: List<WishlistManager.WishlistBoard> = emptyList(),
) {
    ///The raw display flag, or null when it is suppressed.
    val displayFlag: String? = _displayFlag?.takeIf {
        // The suppression check runs once, while the instance is being initialised, including each
        // instance made by copy(), so a flag suppressed in DisplayFlagManager afterwards still
        // shows until the next new instance. A null _displayFlag skips the check and gives null.
        // For a raw flag that DisplayFlagManager reports as suppressed, takeIf returns null and
        // displayFlag is null. Otherwise displayFlag is the raw string unchanged.
        !DisplayFlagManager.isDisplayFlagSuppressed(it)
    }
}
