/*
 * Runs the product details screen. The public entry points load a product by part number, or from
 * a carousel item or a search result, and download its details, bundles and variants through the
 * REST API. Picking a colour and then a variant sets prices, ratings, the primary call-to-action
 * and section flags. All screen state sits in one MutableStateFlow of ProductDetailsUiState that
 * each step copies forward with update, while one-off results such as bag counts and errors go out
 * through an unlimited Channel. Some private vars (ratings page, filter and cache, pending push
 * request, load-tracked flag, bundle list) live outside the flow, so callback order matters:
 * page-load tracking waits until details, bundles and ratings have all arrived.
 */
package com.norralix.android.shop.productdetails

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import webproxy.RewardsTracker
import recentlyviewed.RecentlyViewedManager
import app.ui.lambdas.BasketService
import app.ui.lambdas.BasketConfig
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductVariant
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.PdpContentModeSettings
import com.norralix.android.shop.productdetails.model.PdpContentViewSettings
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBanner
import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBannerFilters
import com.norralix.android.shop.productdetails.model.ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter
import com.norralix.android.shop.productdetails.model.RatingsReviews
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.shop.productdetails.model.VariantsResponse
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.views.model.StandardProductCarouselProduct
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistBaseProduct
import app.lantatec.LantaTecManager
import app.currency.CountryManager
import app.tracking.AnalyticsTrackingDelegate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.session.ProductImageUrls
import app.compose.extensions.toPriceText
import app.settings.NorralixPlusManager
import app.settings.NorralixPlusTier
import account.login.AccountRestClient
import app.productdetails.BundleAddToBagStatus
import app.productdetails.PrimaryCtaState
import app.productdetails.ProductDetailsPageContentRepositoryImpl
import app.productdetails.ProductDetailsRestClient
import app.productdetails.ProductDetailsRestApi
import app.productdetails.ProductDetailsUiState
import app.productdetails.NorralixPlusAddToBagStatus
import app.productdetails.SpecialBrandType
import app.productdetails.WishlistClickSource
import views.composable.PersoGiftingType
import app.util2.orFalse
import app.util2.orTrue
import app.util2.orZero
import app.util2.then
import app.mapping.RemoteConfig
import settings.NNSettings
import app.rennemex.RenneMexService

/**
 * ViewModel for the product details page.
 */
class ProductDetailsViewModel(
    private val repository: ProductDetailsRestApi,
    private val productDetailsPageContentRepository: ProductDetailsPageContentRepositoryImpl,
    private val renneMexUseCase: RenneMexService,
    private val basketUseCase: BasketService,
    private val webProxyUseCase: RewardsTracker
) : ViewModel() {

    /**
     * Holds the factory the screen uses, plus a builder that takes any set of dependencies.
     */
    companion object {
        /** The factory the activity uses, built on the app's REST client and services. */
        val Factory: ViewModelProvider.Factory by lazy {
            // The lazy delegate builds the factory on first access and caches it, so these service
            // instances are created once and shared by every ViewModel the factory later builds.
            createProductDetailsViewModelFactory(
                repository = ProductDetailsRestClient,
                productDetailsPageContentRepository = ProductDetailsPageContentRepositoryImpl,
                basketUseCase = BasketService(),
                renneMexUseCase = RenneMexService(),
                webProxyUseCase = RewardsTracker()
            )
        }

        /**
         * The returned factory's initializer builds each ProductDetailsViewModel from exactly the
         * instances passed here, so callers can supply their own API and services in place of the
         * defaults used by Factory.
         */
        fun createProductDetailsViewModelFactory(
            repository: ProductDetailsRestApi,
            productDetailsPageContentRepository: ProductDetailsPageContentRepositoryImpl,
            basketUseCase: BasketService,
            renneMexUseCase: RenneMexService,
            webProxyUseCase: RewardsTracker
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ProductDetailsViewModel(
                    repository = repository,
                    productDetailsPageContentRepository = productDetailsPageContentRepository,
                    renneMexUseCase = renneMexUseCase,
                    basketUseCase = basketUseCase,
                    webProxyUseCase = webProxyUseCase
                )
            }
        }
    }

    /**
     * Single source of truth for the screen. Being internal, it can be written from anywhere in
     * the module, not only from this class. Each change here goes through update with copy, which
     * applies atomically against concurrent writers, so collectors of productDetailsUIState never
     * see a half-applied change.
     */
    internal val _productDetailsUIState = MutableStateFlow(ProductDetailsUiState())
    val productDetailsUIState: StateFlow<ProductDetailsUiState> = _productDetailsUIState.asStateFlow()

    /**
     * UNLIMITED capacity means trySend never fails for lack of room, so actions sent from
     * callbacks or coroutines are buffered until the screen collects them; receiveAsFlow hands
     * each action to one collector only.
     */
    private val _actions = Channel<ProductDetailsAction>(Channel.UNLIMITED)
    val actions: Flow<ProductDetailsAction> = _actions.receiveAsFlow()

    // region constants
    private val settings: PdpContentViewSettings? by lazy { PdpContentViewSettings.fromSettings() }

    /**
     * Query parameters appended to a search result's image URL before it is shown as the preview
     * image; with nothing configured the map is empty and the URL is left as it is.
     */
    val previewImageUrlParameters: Map<String, String> =
        RemoteConfig.delegate.map(
            "ProductDetailsPreviewImageUrlParameters",
            emptyMap<String, String>(),
            emptyMap<String, String>(),
            String::class.java,
            String::class.java
        )

    /**
     * Compared case-insensitively with the product brand in updateBrandTab to choose the special
     * brand tab; the Dior identifier below works the same way.
     */
    val chanelBrandName: String = NNSettings.NNSettingsString("PDPChanelBrandNameIdentifier")
    val diorBrandName: String = NNSettings.NNSettingsString("PDPDiorBrandNameIdentifier")
    /**
     * Tokens for the availability part of the gift-with-purchase filters: the include token
     * matches an in-stock product, the exclude token a completely out-of-stock one.
     */
    val giftWithPurchaseIncludeFilter: String = NNSettings.NNSettingsString("GiftWithPurchaseBannerAvailabilityFilterInclude")
    val giftWithPurchaseExcludeFilter: String = NNSettings.NNSettingsString("GiftWithPurchaseBannerAvailabilityFilterExclude")
    /**
     * Passed as the page size to every ratings request, both first pages and later pages, as the
     * string the setting returns.
     */
    val ratingsPerPage: String = NNSettings.NNSettingsString("OtherInfoRatingsPerPage")
    // endregion

    // region fields
    private var pdpLoadTracked = false
    /**
     * When set, page-load tracking adds the notify-me entry to the product's data layer.
     */
    private var notifyMeShown = false
    /**
     * Set when a notify-me tap finds push permission missing. processPendingSettingsRequest acts
     * on it only once permission is granted, and onPushActivation clears it before submitting.
     */
    private var pendingSettingsRequest = false
    /**
     * Set once the product details download succeeds; it is one of the three conditions page-load
     * tracking waits for.
     */
    private var pdpDataLoaded = false
    private var searchProduct: ProductListResponseProduct? = null
    /**
     * Sku whose ratings are fetched. selectVariant sets it to the variant's sku, or else to the
     * first variant of the selected colour; the more-reviews tap does nothing while it is null.
     */
    private var ratingsSku: String? = null
    /**
     * Last ratings response, including every page loaded so far. Page-load tracking also treats it
     * as a readiness flag and waits until it is non-null.
     */
    private var cachedRatingsReviews: RatingsReviews? = null
    /**
     * Outcome of the minimum-review-count check, worked out each time page load is tracked and
     * sent with the ratings-present event.
     */
    private var ratingsVisible = false
    private var ratingsInteracted = false
    /**
     * Raw bundle list as fetched. filterBundleProducts derives the visible list from it, so it
     * must stay unfiltered for later colour changes.
     */
    private var bundleProducts: List<BundleProduct>? = null
    /**
     * Colour value the variants callback tries first when choosing the initial colour.
     */
    private var initColour: String? = null
    /**
     * Size value that selectColour falls back to when neither a single variant nor a label match
     * decides the variant.
     */
    private var initSize: String? = null

    /** The selected ratings and reviews filter */
    private var ratingsFilter: String? = null

    /** The current ratings and reviews page to fetch */
    private var ratingsPage: Int = 1
    // endregion

    // region ui state helpers

    private fun getShouldShow(): PdpContentModeSettings = _productDetailsUIState.value.shouldShow

    private fun getPrimaryCtaState(): PrimaryCtaState? = _productDetailsUIState.value.primaryCtaState

    /**
     * These readers return the flow's current value. Called inside an update lambda, they still
     * read that value and not the state being copied.
     */
    private fun getSelectedVariant2(): Variant? = _productDetailsUIState.value.selectedVariant

    private fun getSelectedColour2(): Colour? = _productDetailsUIState.value.selectedColour

    private fun getSelectedQuantity(): Int = _productDetailsUIState.value.selectedQuantity

    private fun getVariantsResponse2(): VariantsResponse? = _productDetailsUIState.value.variantsResponse

    private fun getProductDetails2(): ProductDetails? = _productDetailsUIState.value.productDetails

    /**
     * True while a basket add or a notify-me add or remove is in flight; onUIEvent drops every
     * event then, so repeated taps do not start further requests.
     */
    fun getClicksDisabled(): Boolean = listOf(
        PrimaryCtaState.LOADING_ADD_TO_BASKET,
        PrimaryCtaState.LOADING_NOTIFY_ME_ADD,
        PrimaryCtaState.LOADING_NOTIFY_ME_REMOVE
    ).contains(_productDetailsUIState.value.primaryCtaState)

    // endregion

    // region onTrackingEvent

    fun onTrackingEvent(event: ProductDetailsEvent.ScreenEvent) {
        when (event) {
            is ProductDetailsEvent.ScreenEvent.PdpLoad -> {
                // Returns at once when no product is loaded or page load was already tracked, so
                // the event is sent at most once per load; refresh clears the flag.
                val productDetails = getProductDetails2()?.takeIf { !pdpLoadTracked } ?: return
                // Null until bundles are filtered or cleared, then true or false. The bundle
                // callback, clearBundleData and loadRatingsFromCache each fire PdpLoad, so
                // whichever of details, bundles and ratings arrives last triggers the send.
                val hasBundles = _productDetailsUIState.value.filteredBundleData?.isNotEmpty()
                val reviews = cachedRatingsReviews
                // With any of the three missing, nothing is tracked and pdpLoadTracked stays
                // false, so a later PdpLoad can try again.
                if (reviews != null && hasBundles != null && pdpDataLoaded) {
                    // check min number allowed
                    val reviewCount = reviews.summary?.totalReviews.orZero()
                    // Example: with a configured minimum of 3 and totalReviews of 2,
                    // ratingsVisible is false; a missing summary counts as 0 reviews.
                    ratingsVisible = reviewCount >= NNSettings.NNSettingsInt("OtherInfoRatingsMinimumCountToDisplay")

                    // The entry is written into the product's own dataLayer map, so it stays there
                    // for later events that read that map.
                    if (notifyMeShown) {
                        // Add notify me tracking data
                        productDetails.dataLayer["{NOTIFY_ME_SHOWN}"] = NNSettings.NNSettingsString(
                            "TealiumValueNotifyMeShown",
                            mapOf("{PRODUCT_NOTIFY_TYPE}" to getNotifyMeProductType())
                        )
                    }

                    // Sends the review count, whether any visible bundles exist, and the current
                    // promo message text along with the product, variants and selected variant.
                    AnalyticsTrackingDelegate.trackPDPLoad(
                        ProductDetailsActivity.TAG,
                        productDetails, getVariantsResponse2(),
                        getSelectedVariant2(), reviewCount,
                        hasBundles,
                        _productDetailsUIState.value.promoMessage?.messageText
                    )

                    // Tealium ratings presents
                    TealiumTracker.trackRatingsPresent(productDetails.partNumber, ratingsVisible)

                    pdpLoadTracked = true
                }
            }
            is ProductDetailsEvent.ScreenEvent.RatingEvent -> {
                // Ignored until a product with a part number has loaded.
                getProductDetails2()?.partNumber?.let { TealiumTracker.trackRatings(event, it) }
            }
            is ProductDetailsEvent.ScreenEvent.SizeGuideClicked -> getProductDetails2()?.let {
                TealiumTracker.trackTealiumSizeGuideClick(it)
            }
            is ProductDetailsEvent.ScreenEvent.BundleCarouselImpression -> {
                // Impressions are sent only after BundlesCarouselSendTracking has turned this on.
                // The viewed map is emptied after each send, so the next impression event reports
                // only the items viewed since.
                if (_productDetailsUIState.value.sendBundleCarouselItemsTracking) {
                    getProductDetails2()?.let {
                        TealiumTracker.trackTealiumProductDetailsVisibleBundlesView(
                            it,
                            _productDetailsUIState.value.viewedBundleCarouselItemsMap
                        )
                        _productDetailsUIState.update { state -> state.copy(viewedBundleCarouselItemsMap = emptyMap()) }
                    }
                }
            }
            is ProductDetailsEvent.ScreenEvent.BundleProductClicked -> {
                getProductDetails2()?.let {
                    TealiumTracker.trackTealiumBundleProductClick(it, event.bundleProduct, event.index)
                }
            }
            // Leaving the screen sends no tracking event.
            is ProductDetailsEvent.ScreenEvent.ScreenExit -> Unit
        }
    }

    // endregion

    // region onUIEvent

    fun onUIEvent(uiEvent: ProductDetailsEvent.UiEvent?) {
        // Null events are dropped before dispatch, and so is any event while a basket or notify-me
        // request is loading.
        if (uiEvent == null || getClicksDisabled()) return

        when (uiEvent) {
            is ProductDetailsEvent.UiEvent.BundlesAddToBasketClicked -> {
                // ADDING is set before the variant check, so even a tap with no variant briefly
                // shows ADDING before the elvis branch resets it.
                _productDetailsUIState.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.ADDING) }
                // Success shows ADDED and a failure whose key is listed in
                // PdpBundlesAddToBagErrorCodes shows OOS, each for its persist duration; any other
                // failure reports the error. Each ends in READY, as does a tap with no variant.
                _productDetailsUIState.value.selectedBundleProductVariant?.skuId?.let { skuId ->
                    viewModelScope.launch {
                        // The delays run inside the coroutine, so ADDED or OOS stays on screen for
                        // the configured milliseconds (4000 by default) before the READY reset
                        // that follows the when.
                        when (val result = basketUseCase.addToBasket(skuId)) {
                            is com.norralix.android.basket.AddToBasketResult.Failure ->
                                if (result.key in RemoteConfig.delegate.list("PdpBundlesAddToBagErrorCodes", emptyList<String>(), String::class.java)) {
                                    _productDetailsUIState.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.OOS) }
                                    delay(NNSettings.NNSettingsLong("AddedToBagErrorPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))
                                } else _actions.trySend(ProductDetailsAction.AddToBagError(result.message))
                            is com.norralix.android.basket.AddToBasketResult.Success -> {
                                // A bundle add always reports a quantity of 1, because this
                                // addToBasket call takes only the sku.
                                _actions.trySend(ProductDetailsAction.AddedToBag(1))
                                _productDetailsUIState.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.ADDED) }
                                delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))
                            }
                        }
                        _productDetailsUIState.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.READY) }
                    }
                } ?: _productDetailsUIState.update { it.copy(bundleAddToBagStatus = BundleAddToBagStatus.READY) }
            }
            is ProductDetailsEvent.UiEvent.BundlesAddToWishlistClicked -> {
                val context = uiEvent.context

                // Nothing happens when canAddToWishlist refuses for this context. Otherwise the
                // bundle product is saved by part number, with the selected variant's image, or
                // with a null image when no variant is chosen.
                if (WishlistManager.canAddToWishlist(context)) {
                    val selectedVariant = _productDetailsUIState.value.selectedBundleProductVariant
                    _productDetailsUIState.value.selectedBundleProduct?.partNumber?.let { partNumber ->
                        val imageUrl = selectedVariant?.getImageForVariant
                        viewModelScope.launch { WishlistManager.addBundleProductToWishlist(partNumber, imageUrl) }
                    }
                }
            }
            is ProductDetailsEvent.UiEvent.BundlesCarouselItemViewed -> {
                // Products with no part number are not recorded. The map is keyed by part number,
                // so viewing the same product again replaces its entry and keeps its newest index.
                val key = uiEvent.bundleProduct.partNumber ?: return
                _productDetailsUIState.update {
                    val viewedItemsMap = it.viewedBundleCarouselItemsMap.toMutableMap()
                    // Sets the carousel position on the incoming bundle product object itself, for
                    // use in impression tracking.
                    uiEvent.bundleProduct.index = uiEvent.index
                    viewedItemsMap[key] = uiEvent.bundleProduct
                    it.copy(viewedBundleCarouselItemsMap = viewedItemsMap)
                }
            }
            is ProductDetailsEvent.UiEvent.BundlesCarouselSendTracking ->
                _productDetailsUIState.update { it.copy(sendBundleCarouselItemsTracking = true) }
            is ProductDetailsEvent.UiEvent.BundlesProductSelected -> {
                val bundleProduct = uiEvent.bundleProduct
                _productDetailsUIState.update {
                    it.copy(selectedBundleProduct = bundleProduct)
                }
                // A product with exactly one variant gets it preselected; otherwise the earlier
                // variant selection is left as it is.
                if (bundleProduct?.variants?.size.orZero() == 1) {
                    _productDetailsUIState.update {
                        it.copy(selectedBundleProductVariant = bundleProduct?.variants?.firstOrNull())
                    }
                }
                // Selecting a bundle product also sends its click tracking through
                // onTrackingEvent, with the same index.
                onTrackingEvent(ProductDetailsEvent.ScreenEvent.BundleProductClicked(uiEvent.bundleProduct, uiEvent.index))
            }
            is ProductDetailsEvent.UiEvent.BundlesVariantSelected ->
                _productDetailsUIState.update { it.copy(selectedBundleProductVariant = uiEvent.selectedBundleProductVariant) }
            is ProductDetailsEvent.UiEvent.ColourSelected -> {
                // Quantity goes back to 1 on every colour change, before selectColour picks the
                // variant again.
                _productDetailsUIState.update { it.copy(selectedQuantity = 1) }
                selectColour(uiEvent.colour)
            }
            is ProductDetailsEvent.UiEvent.OpenWebProxy -> {
                val url = uiEvent.url
                // The URL is passed to webProxyUseCase inside viewModelScope; its result is not
                // used here.
                viewModelScope.launch { webProxyUseCase(url) }
            }
            is ProductDetailsEvent.UiEvent.OtherInfoRatingsFilterClicked -> {
                val filterValue = uiEvent.filterValue
                // Ignored while a ratings request runs. Tapping the active filter again clears it
                // to null, and any other value replaces it. Example: "5" then "5" gives null, and
                // then "4" gives "4".
                if (!productDetailsUIState.value.fetchingRatings) {
                    // Update the rating filter
                    ratingsFilter = if (filterValue != ratingsFilter) filterValue else null
                    _productDetailsUIState.update { it.copy(filterValue = ratingsFilter) }

                    // Fetch reviews
                    ratingsPage = 1
                    // The page number is reset here and again inside fetchRatingsReviews, so a new
                    // filter always starts from page 1.
                    fetchRatingsReviews()
                }
            }
            is ProductDetailsEvent.UiEvent.OtherInfoRatingsMoreClicked -> {
                // Fetch the next page of reviews
                ratingsSku?.let { sku ->
                    _productDetailsUIState.update { it.copy(fetchingRatings = true) }

                    // The page number goes up before the request, so after page 1 this asks for
                    // page 2. A filter tap or a variant change later resets it to 1.
                    ratingsPage += 1

                    // The next page's reviews follow those already loaded.
                    repository.fetchRatingsReviews(sku, ratingsPage, ratingsPerPage, ratingsFilter) { nextPage ->
                        ratingsReviewsFetched(nextPage.copy(reviews = cachedRatingsReviews?.reviews.orEmpty() + nextPage.reviews))
                    }
                }
            }
            is ProductDetailsEvent.UiEvent.OtherInfoNorralixPlusAddToBasketClicked -> {
                val norralixPlusRegion = uiEvent.norralixPlusTier
                // Only the first part of the status pair is checked; taps while ADDING, ADDED or
                // an error is shown are ignored.
                if (_productDetailsUIState.value.norralixPlusAddToBagStatus.first == NorralixPlusAddToBagStatus.READY) {
                    // A held INTERNATIONAL subscription, or one for the tapped tier, counts as
                    // already subscribed, and then no basket call is made.
                    if (NorralixPlusManager.sfPlusSubscriptionRegion == NorralixPlusTier.INTERNATIONAL ||
                        NorralixPlusManager.sfPlusSubscriptionRegion == norralixPlusRegion
                    ) {
                        viewModelScope.launch { norralixPlusAlreadySubscribed() }
                    } else {
                        _productDetailsUIState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ADDING to norralixPlusRegion) }
                        // The tier chooses the configured part number; a null one falls back to an
                        // empty string before norralixPlusAddToBasket runs.
                        val partNumber = when (norralixPlusRegion) {
                            NorralixPlusTier.UK_EU -> BasketConfig.norralixPlusEUPartNumber
                            NorralixPlusTier.INTERNATIONAL -> BasketConfig.norralixPlusIntlPartNumber
                        } ?: ""
                        viewModelScope.launch { norralixPlusAddToBasket(partNumber, norralixPlusRegion) }
                    }
                }
            }
            is ProductDetailsEvent.UiEvent.PersonalisationApplied -> when (uiEvent.persoGiftingType) {
                // Gifting stores the message on the ProductDetails object and in state. The error
                // flag stays set only when it was already set and the new text is non-empty; null
                // or empty text clears it.
                PersoGiftingType.GIFTING -> {
                    getProductDetails2()?.giftMessage = uiEvent.appliedPersonalisation.appliedText
                    _productDetailsUIState.update {
                        val appliedText = uiEvent.appliedPersonalisation.appliedText
                        it.copy(
                            giftMessage = appliedText,
                            personalisationError = it.personalisationError &&
                                    uiEvent.appliedPersonalisation.appliedText?.isNotEmpty() == true
                        )
                    }
                    // The CTA is recomputed from the current product, variants and
                    // personalisation.
                    setPrimaryCtaState()
                    getProductDetails2()?.let {
                        TealiumTracker.trackTealiumProductDetailsGiftingPersonalisationSaveClick(it, NNSettings.NNSettingsString("ProductDetailsGiftingType"))
                    }

                }
                PersoGiftingType.PERSONALISATION -> {
                    // The applied personalisation is stored on the product first because
                    // setPrimaryCtaState reads the mandatory-text check from ProductDetails, not
                    // from UI state; the error flag follows the same rule as for gifting.
                    getProductDetails2()?.personalisation?.appliedPersonalisation = uiEvent.appliedPersonalisation
                    _productDetailsUIState.update {
                        val appliedText = uiEvent.appliedPersonalisation.appliedText
                        it.copy(appliedPersonalisation = uiEvent.appliedPersonalisation,
                            personalisationError = appliedText != null && it.personalisationError && appliedText.isNotEmpty())
                    }
                    // With mandatory text now applied, this recompute can move the CTA away from
                    // ADD_PERSONALISATION.
                    setPrimaryCtaState()
                    getProductDetails2()?.let {
                        TealiumTracker.trackTealiumProductDetailsGiftingPersonalisationSaveClick(it, NNSettings.NNSettingsString("ProductDetailsPersonalisationType"))
                    }
                }
            }
            is ProductDetailsEvent.UiEvent.PersonalisationRemoved -> clearPersonalisation()
            is ProductDetailsEvent.UiEvent.PrimaryCtaClicked ->
                viewModelScope.launch {
                    // The action follows the CTA state when the coroutine runs; other states, such
                    // as ADD_PERSONALISATION or CHANEL, do nothing here.
                    when (getPrimaryCtaState()) {
                        PrimaryCtaState.ADD_TO_BASKET -> handlePrimaryCtaClickedAddToBasket()
                        PrimaryCtaState.NOTIFY_ME_ADD -> handlePrimaryCtaClickedAddToLantaTec()
                        PrimaryCtaState.NOTIFY_ME_REMOVE -> handlePrimaryCtaClickedRemoveFromLantaTec()
                        else -> {}
                    }
                }
            is ProductDetailsEvent.UiEvent.QuantityChanged -> {
                // Each tap adds or subtracts 1 from the current quantity. Example: an increase
                // from 2 gives 3, and a decrease from 2 gives 1.
                val selectedQuantity = _productDetailsUIState.value.selectedQuantity + (1.takeIf { uiEvent.increase } ?: -1)
                _productDetailsUIState.update { it.copy(selectedQuantity = selectedQuantity) }
            }
            is ProductDetailsEvent.UiEvent.RecentlyViewedProductRemoved -> {
                val productIdFredHopper = uiEvent.productIdFredHopper
                // The list is reloaded even when the id is null, so the section refreshes in
                // either case.
                viewModelScope.launch {
                    productIdFredHopper?.let { RecentlyViewedManager.removeItem(it) }
                    updateRecentlyViewedProducts()
                }
            }
            is ProductDetailsEvent.UiEvent.SizeSelected -> {
                // Choosing a size clears the notify-me prompt raised by a basket tap with no size,
                // and resets the quantity to 1.
                _productDetailsUIState.update { it.copy(notifyMeActive = false, selectedQuantity = 1) }
                selectVariant(uiEvent.selectedVariant)
            }
            is ProductDetailsEvent.UiEvent.LantaTecCtaClicked -> {
                // Make sure we set the flag first so it is true if we need to request the permissions
                if (!LantaTecManager.getPushPermissionsGranted()) {
                    pendingSettingsRequest = true
                }

                // Handle permissions & processing requests
                LantaTecManager.handlePushPermissions { processPendingSettingsRequest() }
            }
            is ProductDetailsEvent.UiEvent.WishlistClicked -> {
                val product = uiEvent.product
                val imageUrl = uiEvent.imageUrl
                val hasError = uiEvent.isError
                val clickSource = uiEvent.clickSource
                val context = uiEvent.context

                // Logged-out users, products already in the wishlist, and retries after an error
                // toggle the item directly. A logged-in user adding a new product gets the
                // board-picker sheet instead.
                when {
                    !getLoggedIn() || WishlistManager.isInWishlist(product) || hasError ->
                        addRemoveWishlistProduct(product, imageUrl, clickSource, context)
                    else -> updateBottomSheetState(ProductDetailsSection.AddToWishlist(product, imageUrl, clickSource))
                }
            }
        }
    }

    // endregion

    // region externally called functions
    fun updateCarouselProduct(carouselProduct: StandardProductCarouselProduct, callback: (ProductDetailsResult) -> Unit) {
        // A carousel item with no part number fails at once with Failure(false) and loads nothing.
        // Otherwise its brand, name, flag, image and price strings fill the screen until the
        // details arrive.
        val partNumber = carouselProduct.partNumber ?: return callback(ProductDetailsResult.Failure(false))

        loadProduct(
            partNumber = partNumber,
            brand = carouselProduct.brand,
            name = carouselProduct.name,
            displayFlag = carouselProduct.displayFlag,
            imageUrl = carouselProduct.imageUrl.takeIf { url -> !url.isNullOrEmpty() },
            price = Triple(carouselProduct.price, carouselProduct.wasPrice, carouselProduct.wasWasPrice),
            callback = callback
        )
    }

    /**
     * Read when the variants arrive, so it only steers the initial colour if set before then.
     */
    fun updateInitColour(initColour: String) {
        this.initColour = initColour
    }

    fun updateInitSize(initSize: String) {
        this.initSize = initSize
    }

    /**
     * Only this entry point shows the spinner up front; loadProduct hides it again on success and
     * on failure.
     */
    fun updatePartNumber(partNumber: String, callback: (ProductDetailsResult) -> Unit) {
        setLoadingState(true)
        loadProduct(partNumber, callback = callback)
    }

    fun updateSearchProduct(searchProduct: ProductListResponseProduct, callback: (ProductDetailsResult) -> Unit) {
        val partNumber = searchProduct.partNumber ?: return callback(ProductDetailsResult.Failure(false))

        // Kept so the search result stays available. Its image URL gets previewImageUrlParameters
        // appended as query parameters, so a parameter w=300 turns .../img.jpg into
        // .../img.jpg?w=300, and its prices are formatted with toPriceText.
        this.searchProduct = searchProduct

        loadProduct(
            partNumber = partNumber,
            brand = searchProduct.brandInfo?.name,
            subBrand = searchProduct.subBrand,
            name = searchProduct.name,
            displayFlag = searchProduct.displayFlag,
            imageUrl = searchProduct.imageUrl?.let { url ->
                Uri.parse(url).buildUpon().also { builder ->
                    previewImageUrlParameters.forEach { builder.appendQueryParameter(it.key, it.value) }
                }.toString()
            }.takeIf { !it.isNullOrEmpty() },
            price = searchProduct.getPrices()?.let {
                Triple(
                    it.price?.toPriceText(),
                    it.wasPrice?.toPriceText(),
                    it.wasWasPrice?.toPriceText()
                )
            },
            callback = callback
        )
    }

    /**
     * Clears the tracked flag so the next PdpLoad is sent again, then refetches recommendations
     * and recomputes the CTA and section flags from the product already loaded. Product details
     * are not downloaded again.
     */
    fun refresh() {
        pdpLoadTracked = false
        reloadProduct()
        setPrimaryCtaState()
        updateSectionVisibility()
    }
    // endregion

    // region productDetails flow
    /**
     * Loads the product details for the given part number
     */
    private fun loadProduct(partNumber: String,
                            brand: String? = null,
                            subBrand: String? = null,
                            name: String? = null,
                            displayFlag: String? = null,
                            imageUrl: String? = null,
                            price: Triple<String?, String?, String?>? = null,
                            callback: (ProductDetailsResult) -> Unit
    ) {
        // Shows what the caller already knows (brand, name, preview image, prices) before the
        // download, and resets the content mode to the standard mode from settings, or to defaults
        // when settings are missing.
        _productDetailsUIState.update { it.copy(
            brand = brand,
            _displayFlag = displayFlag,
            name = name,
            previewImageUrl = imageUrl.takeIf { url -> !url.isNullOrEmpty() },
            prices = price,
            shouldShow = settings?.standardMode ?: PdpContentModeSettings(),
            subBrand = subBrand
        ) }

        updateBrandTab(brand)

        // In-store-only is decided from the caller's display flag, ignoring case. It is set before
        // the download because it decides later whether variants are requested at all.
        setInStoreOnly(displayFlag.equals(NNSettings.NNSettingsString("ProductDetailsInStoreOnlyIdentifier"), true))

        // Launched without waiting, so the recently viewed list can fill while the details
        // download runs.
        viewModelScope.launch {
            // The recently viewed list is refreshed before details download (items are stored by
            // RecentlyViewedManager.addItem, which needs the product and its variants).
            updateRecentlyViewedProducts()
        }

        // Handle loading product details
        val onFailure: () -> Unit = {
            setLoadingState(false)
            callback(ProductDetailsResult.Failure(false))
        }
        // A null product is handled the same as a download error. Success is reported before the
        // variants are requested; unless the product is in store only, they follow and select the
        // initial colour (initColour, else the first in stock, else the first).
        repository.downloadProductDetails(
            partNumber,
            { productDetails: ProductDetails? ->
                if (productDetails == null) onFailure()
                else {
                    // On success the downloaded brand, name, sub-brand and display flag replace
                    // the preliminary values supplied by the caller.
                    setLoadingState(false)
                    _productDetailsUIState.update { it.copy(productDetails = productDetails, brand = productDetails.brand,
                        name = productDetails.name, subBrand = productDetails.subBrand, _displayFlag = productDetails.displayFlag) }
                    // The other-info rows: every entry but the Norralix Says one, each with its html
                    // from its own template, keyed by its title.
                    val otherInfo = productDetails.otherInfo?.filter { it.title != NNSettings.NNSettingsString("NorralixSaysResponseTitle") }.orEmpty()
                    // The index is the position in the filtered list, so it runs 0 to n-1 with no
                    // gap where the excluded entry was. The html and index are written onto the
                    // info objects themselves.
                    otherInfo.forEachIndexed { index, info ->
                        info.html = NNSettings.NNSettingsString("ProductDetailsOtherHTML_" + info.title, mapOf("{HTML}" to info.value.orEmpty()))
                        info.index = index
                    }
                    _productDetailsUIState.update { it.copy(otherInfo = otherInfo) }
                    // Marks the details as ready for page-load tracking.
                    pdpDataLoaded = true
                    // With PdpBundlesActive the product's bundle products are kept and filtered
                    // (again at each colour selection); none, or bundles off, leaves an empty list.
                    if (NNSettings.NNSettingsBool("PdpBundlesActive")) repository.fetchBundles(productDetails.partNumber) { bundles ->
                        bundleProducts = bundles
                        if (bundles.isEmpty()) clearBundleData()
                        else {
                            // filterBundleProducts changes nothing until variants and a colour are
                            // selected; selectColour runs it again once they are.
                            filterBundleProducts()
                            onTrackingEvent(ProductDetailsEvent.ScreenEvent.PdpLoad)
                        }
                    } else clearBundleData()
                    // Success is reported before the variants arrive, so the callback sees details
                    // with no selected colour or variant yet.
                    callback(ProductDetailsResult.Success(productDetails))
                    // In-store-only products never request variants, so no colour or variant is
                    // selected and the variants response stays null.
                    if (!_productDetailsUIState.value.isInStoreOnly) repository.downloadVariants(partNumber, { variants ->
                        _productDetailsUIState.update { it.copy(variantsResponse = variants) }
                        val colours = variants.colours
                        (colours.firstOrNull { it.value == initColour } ?: colours.firstOrNull { it.inStock } ?: colours.firstOrNull())
                            ?.let { selectColour(it) }
                        // The product joins the recently viewed list with the prices of the selected
                        // variant, else of the first in stock (addItem's last three arguments are the
                        // stored price, was price and was-was price).
                        val variant = getSelectedVariant2() ?: variants.allVariants.let { all -> all.firstOrNull { it.inStock } ?: all.firstOrNull() }
                        // Runs after selectColour, so the selected variant's prices are stored;
                        // any missing price is stored as an empty string.
                        viewModelScope.launch {
                            RecentlyViewedManager.addItem(productDetails, variants, variant?.price.orEmpty(), variant?.wasPrice.orEmpty(), variant?.wasWasPrice.orEmpty())
                        }
                    }, { onFailure() })
                }
            },
            { onFailure() }
        )
    }

    /**
     * The CTA is recomputed even when no product has loaded; recommendations need a loaded
     * product.
     */
    private fun reloadProduct() {
        setPrimaryCtaState()
        val productDetails = getProductDetails2() ?: return
        viewModelScope.launch {
            val recommendedProducts = renneMexUseCase.fetchRecommendations(productDetails)
            _productDetailsUIState.update { it.copy(recommendedProducts = recommendedProducts) }
        }
    }

    private fun updateBrandTab(brand: String?) {
        // Comparison ignores case. A null brand, or a brand matching neither identifier, leaves
        // specialBrand unchanged.
        when (brand?.lowercase()) {
            chanelBrandName.lowercase() -> _productDetailsUIState.update { it.copy(specialBrand = SpecialBrandType.CHANEL) }
            diorBrandName.lowercase() -> _productDetailsUIState.update { it.copy(specialBrand = SpecialBrandType.DIOR) }
        }
    }

    private fun selectColour(colour: Colour) {
        // Each gallery entry is a pair of (small URL, large URL) for the same image, built at the
        // two scaled widths.
        val smallImageSize = ProductImageUrls.getScaledWidth(false)
        val largeImageSize = ProductImageUrls.getScaledWidth(true)

        val allImageUrls = colour.image.imgList.map {
            ProductImageUrls.getImageUrl(it, smallImageSize) to ProductImageUrls.getImageUrl(it, largeImageSize)
        }

        _productDetailsUIState.update { it.copy(imageUrlList = allImageUrls, selectedColour = colour) }

        // Bundles are filtered again for each colour, because the visible bundle variants depend
        // on the selected colour's label.
        if (!bundleProducts.isNullOrEmpty()) {
            filterBundleProducts()
        }

        // Order of choice: a colour with exactly one variant selects it; otherwise the variant
        // whose label matches the one selected before, which keeps the size across colours;
        // otherwise the one whose value equals initSize; otherwise null, with no size selected.
        // Example: switching from red in size M to blue picks blue's M.
        val variantToSelect =
            colour.variants.first().takeIf { colour.variants.size == 1 } ?:
            getSelectedVariant2()?.let { selectedVariant -> colour.variants.firstOrNull { it.label == selectedVariant.label } } ?:
            colour.variants.firstOrNull { it.value == initSize }

        selectVariant(variantToSelect)
    }

    private fun selectVariant(variant: Variant?) {
        // Selecting a variant, or null, drives much of the page: notify-me flags reset, the
        // ratings sku changes, prices and wishlist state are recomputed, availability is tracked
        // and ratings are refetched, and then the CTA and sections update.
        _productDetailsUIState.update { it.copy(selectedVariant = variant) }

        updateNotifyMe(false)

        ratingsSku = variant?.sku ?: getSelectedColour2()?.variants?.firstOrNull()?.sku

        getProductDetails2()?.let { productDetails ->

            _productDetailsUIState.update {
                // Prices come from the selected variant. Without one they come from the colour's
                // priced variants: when all share one numeric price, that variant's three prices
                // are shown; when they differ, only the lowest is shown, inside the
                // ProductDetailsMultiplePriceText template, with no was prices. Example: variants
                // at 10 and 12 show the template with the 10 variant's price text.
                val priceState: Triple<String?, String?, String?> =
                    getSelectedVariant2()?.let { selected -> Triple(selected.price, selected.wasPrice, selected.wasWasPrice) }
                        ?: getSelectedColour2()?.variants
                            ?.filter { colourVariant -> colourVariant.priceNumerical != null }
                            ?.takeIf { pricedVariants -> pricedVariants.isNotEmpty() }
                            ?.let { pricedVariants ->
                                if (pricedVariants.map { priced -> priced.priceNumerical }.distinct().size == 1) {
                                    pricedVariants.first().let { first -> Triple(first.price, first.wasPrice, first.wasWasPrice) }
                                } else {
                                    // Show the lowest price when the variants are priced differently
                                    val lowestPrice = pricedVariants.minBy { priced -> priced.priceNumerical.orZero() }.price
                                    Triple(
                                        lowestPrice?.let { price ->
                                            NNSettings.NNSettingsString("ProductDetailsMultiplePriceText", mapOf("{PRICE}" to price))
                                        },
                                        null,
                                        null
                                    )
                                }
                            }
                        ?: Triple(null, null, null)
                // Wishlist state is checked by part number and sku, so changing the size can
                // change whether the item shows as saved.
                it.copy(
                    prices = priceState,
                    isInWishlist = WishlistManager.isInWishlist(productDetails.partNumber, variant?.sku)
                )
            }

            // A blank wcid counts as missing, and the part number goes into the event name
            // instead.
            val wcid = productDetails.wcid?.takeIf { it.isNotBlank() }
            val eventNameVariables = mapOf("{WCID}" to (wcid ?: productDetails.partNumber))
            val eventName = NNSettings.NNSettingsString("TealiumPDPAvailabilityEventName", eventNameVariables)

            TealiumTracker.tealiumTrackProductDetailsVariantWithStock(eventName, productDetails, getSelectedColour2(), getSelectedVariant2())

            // Every variant change refetches ratings for the new sku, starting again from page 1
            // with the current filter.
            fetchRatingsReviews()
        }

        // Runs even when no product has loaded.
        setPrimaryCtaState()
        updateSectionVisibility()
    }

    private fun updateSectionVisibility() {
        // Personalisation sets the type first. A product that also allows a personal message ends
        // up as GIFTING, because that check runs second; when neither applies, the type is left
        // unchanged.
        getProductDetails2()?.personalisation?.let {
            _productDetailsUIState.update { it.copy(persoGiftingType = PersoGiftingType.PERSONALISATION) }
        }

        if (getProductDetails2()?.personalMessageAvailable.orFalse()) {
            _productDetailsUIState.update { it.copy(persoGiftingType = PersoGiftingType.GIFTING) }
        }
    }

    /**
     * An explicit state is applied at once. With none, the state is computed in a coroutine
     * because the notify-me lookup suspends, so callers see the new CTA only after that coroutine
     * runs.
     */
    private fun setPrimaryCtaState(newPrimaryCtaState: PrimaryCtaState? = null) {
        newPrimaryCtaState?.let {
            _productDetailsUIState.update { it.copy(primaryCtaState = newPrimaryCtaState) }
            return
        }

        // Example: mandatory personalisation with no applied text gives ADD_PERSONALISATION, but
        // only when stock allows adding, since the stock check comes first.
        val personalisationIncomplete = getProductDetails2()?.personalisation?.mandatory.orFalse() &&
                getProductDetails2()?.personalisation?.appliedPersonalisation?.appliedText.isNullOrEmpty()

        val isChanel = getProductDetails2()?.isChanel.orFalse()

        viewModelScope.launch {
            val primaryCtaState = when {
                // A null variants response counts as completely out of stock; that, or a selected
                // variant out of stock, gives a notify-me CTA.
                getVariantsResponse2()?.isCompletelyOutOfStock.orTrue() || getSelectedVariant2()?.inStock == false -> setNotifyMeCta(getSelectedVariant2())
                personalisationIncomplete -> PrimaryCtaState.ADD_PERSONALISATION
                // isChanel applies only once stock and personalisation both allow adding to the
                // basket.
                isChanel -> PrimaryCtaState.CHANEL
                else -> PrimaryCtaState.ADD_TO_BASKET
            }
            _productDetailsUIState.update { it.copy(primaryCtaState = primaryCtaState) }
        }
    }

    /**
     * NOTIFY_ME_REMOVE when the sku, which may be null, is already registered for a stock alert;
     * otherwise NOTIFY_ME_ADD.
     */
    private suspend fun setNotifyMeCta(selectedVariant: Variant?): PrimaryCtaState {
        val notifyIsInList = LantaTecManager.isSkuInProductLantaTec(selectedVariant?.sku)
        return if (notifyIsInList) PrimaryCtaState.NOTIFY_ME_REMOVE else PrimaryCtaState.NOTIFY_ME_ADD
    }

    /**
     * Only options with a single choice are applied in advance: one colour sets appliedColour, one
     * font sets appliedFont. Both are set on the same AppliedPersonalisation object when one
     * exists, and that object goes onto both the product and the UI state.
     */
    private fun applyDefaultPersonalisation() {
        getProductDetails2()?.apply {
            if (personalisation?.colours?.size == 1) {
                val appliedPersonalisation = _productDetailsUIState.value.appliedPersonalisation ?: AppliedPersonalisation()
                appliedPersonalisation.appliedColour = personalisation?.colours?.firstOrNull()
                getProductDetails2()?.personalisation?.appliedPersonalisation = appliedPersonalisation
                _productDetailsUIState.update { it.copy(appliedPersonalisation = appliedPersonalisation) }
            }
            if (personalisation?.fonts?.size == 1) {
                val appliedPersonalisation = _productDetailsUIState.value.appliedPersonalisation ?: AppliedPersonalisation()
                appliedPersonalisation.appliedFont = personalisation?.fonts?.firstOrNull()
                getProductDetails2()?.personalisation?.appliedPersonalisation = appliedPersonalisation
                _productDetailsUIState.update { it.copy(appliedPersonalisation = appliedPersonalisation) }
            }
        }
    }

    /**
     * Clears personalisation and gift message both on the product and in state, then applies the
     * single-choice defaults again so they are not lost, and recomputes the CTA and sections.
     */
    private fun clearPersonalisation() {
        getProductDetails2()?.personalisation?.appliedPersonalisation = null
        getProductDetails2()?.giftMessage = null
        _productDetailsUIState.update { it.copy(
            appliedPersonalisation = null,
            giftMessage = null,
            personalisationError = false
        ) }
        applyDefaultPersonalisation()
        setPrimaryCtaState()
        updateSectionVisibility()
    }

    /**
     * Returns without any change until details, variants and a selected colour all exist, so
     * filteredBundleData keeps its earlier value then.
     */
    private fun filterBundleProducts() {
        val productDetails = getProductDetails2()
        val variantsResponse = getVariantsResponse2()
        val selectedColour = getSelectedColour2()

        // null checks
        if (productDetails == null || variantsResponse == null || selectedColour == null) return

        // Per bundle product: the current product is skipped. One with several colours and sizes
        // keeps only variants whose colour name equals the selected colour label, and only when
        // this product has colours; any other keeps all its variants. The product is then dropped
        // unless a kept variant is in stock. Kept products are copies, so bundleProducts is
        // unchanged.
        val visibleBundlesList = buildList {
            bundleProducts?.forEach { bundleProduct ->
                // don't show the product that we are currently on
                if (bundleProduct.partNumber != productDetails.partNumber) {

                    // checking that some colours AND some sizes have been chosen
                    if (bundleProduct.hasMultipleColours && bundleProduct.hasMultipleSizes) {
                        // if this product has colours
                        if (getVariantsResponse2()?.hasColours.orFalse()) {
                            // filter out the colours that aren't selected
                            bundleProduct.variants
                                ?.filter { it.colourInfo?.name == getSelectedColour2()?.label }
                                ?.filterInStockVariants()
                                ?.let { add(bundleProduct.copy(variants = it)) }
                        }
                    } else {
                        // all there is, is sizes
                        bundleProduct.variants?.filterInStockVariants()?.let {
                            add(bundleProduct.copy(variants = it))
                        }
                    }
                }
            }
        }

        // update list
        _productDetailsUIState.update { it.copy(filteredBundleData = visibleBundlesList) }
    }

    // Only products with at least 1 size available should appear as bundle items
    private fun List<BundleProductVariant>.filterInStockVariants(): List<BundleProductVariant>? =
        takeIf { variants -> variants.any { it.inStock } }

    /**
     * Picks the tracking label key from the variant shape, checked in order: single variant,
     * colours only, sizes only, and otherwise colour with size.
     */
    private fun getNotifyMeProductType(): String = NNSettings.NNSettingsString(when {
        getVariantsResponse2()?.singleVariant != null -> "TealiumNotifyMeProductSingle"
        getVariantsResponse2()?.coloursOnlyVariant.orFalse() -> "TealiumNotifyMeProductColour"
        getVariantsResponse2()?.sizesOnlyVariant.orFalse() -> "TealiumNotifyMeProductSize"
        else -> "TealiumNotifyMeProductColourSize"
    })

    /**
     * Sets up the update to the UI with the cached ratings and reviews data (if any)
     */
    private fun loadRatingsFromCache() {
        // Set reviews
        _productDetailsUIState.update { it.copy(
            ratingsLoading = false,
            fetchingRatings = false,
            ratingsReviews = cachedRatingsReviews
        ) }

        // Refresh analytics with ratings data
        onTrackingEvent(ProductDetailsEvent.ScreenEvent.PdpLoad)
    }

    /**
     * Skips products with no variants response or that are completely out of stock. Otherwise the
     * old timer is cleared first, so a stale value is not shown while the new one downloads.
     */
    fun fetchCountdownTimer() {
        if (getVariantsResponse2()?.isCompletelyOutOfStock.orTrue()) return

        _productDetailsUIState.update { it.copy(deliveryTimer = null) }

        val partNumber = getProductDetails2()?.partNumber

        repository.downloadTimer(partNumber) { timer ->
            _productDetailsUIState.update { it.copy(deliveryTimer = timer) }
        }
    }

    /**
     * Fetches the reviews attached to a product
     */
    private fun fetchRatingsReviews() {
        // Work out if ratings are active
        val excludedBrands: List<String> =
            RemoteConfig.delegate.list("PDPRatingsReviewsExcludedBrandsList", emptyList<String>(), String::class.java)
        // Ratings are fetched only when the feature flag is on, the division is in the included
        // list, the brand is not in the excluded list (both compared ignoring case), and a ratings
        // sku exists. An empty included list therefore turns ratings off.
        val brandExcluded = excludedBrands.any { it.equals(getProductDetails2()?.brand, true) }
        val includedDivisions: List<String> =
            RemoteConfig.delegate.list("PDPRatingsReviewsIncludedDivisionsList", emptyList<String>(), String::class.java)
        val divisionIncludes = includedDivisions.any { it.equals(getProductDetails2()?.divisionName, true) }
        val sku =
            ratingsSku.takeIf { NNSettings.NNSettingsBool("PDPRatingsReviewsActive") && divisionIncludes && !brandExcluded }

        // Ratings aren't available for this product, show the cached data only
        if (sku == null) {
            // The empty RatingsReviews replaces any earlier cache, so the section shows nothing
            // and page-load tracking still gets a non-null ratings value.
            cachedRatingsReviews = RatingsReviews()

            loadRatingsFromCache()
            return
        }

        // Start fetch
        _productDetailsUIState.update { it.copy(
            ratingsLoading = true, fetchingRatings = true
        ) }
        // Always starts from page 1; OtherInfoRatingsMoreClicked moves on from here.
        ratingsPage = 1
        // Results arrive in ratingsReviewsFetched, which replaces the cache with this first page.
        repository.fetchRatingsReviews(sku, 1, ratingsPerPage, ratingsFilter, ::ratingsReviewsFetched)
    }

    fun ratingsUIInteracted() {
        ratingsInteracted = true
    }

    private fun ratingsReviewsFetched(ratingsReviews: RatingsReviews) {
        // Stop fetch
        _productDetailsUIState.update { it.copy(fetchingRatings = false) }

        // Cache then load the new ratings data
        // The response always replaces the cache (a "more" click hands in the loaded reviews
        // followed by the next page's), so filtered, next-page or variant results are shown. The
        // UI reloads from the cache afterwards.
        cachedRatingsReviews = ratingsReviews

        // loadRatingsFromCache also clears ratingsLoading and fires PdpLoad, which is tracked only
        // if the page load has not been tracked yet.
        loadRatingsFromCache()
    }

    private fun ratingsReviewsError(message: String) {
        // Stop fetch
        _productDetailsUIState.update { it.copy(fetchingRatings = false) }
    }

    /**
     * Runs from the handlePushPermissions callback and is public. It acts only when a notify-me
     * request is pending and permission is now granted.
     */
    fun processPendingSettingsRequest() {
        if (pendingSettingsRequest && LantaTecManager.getPushPermissionsGranted()) {
            onPushActivation()
        }
    }

    /**
     * The pending flag is cleared first, so a repeated call does not submit again. Then the
     * request is submitted, the activation is tracked and any open bottom sheet is closed.
     */
    private fun onPushActivation() {
        pendingSettingsRequest = false
        requestStockNotification()

        // Tealium tracking
        val actionValue = NNSettings.NNSettingsString("TealiumNotifyMePushActivationAction")
        TealiumTracker.trackNotifyMe(getProductDetails2(), getSelectedColour2(), getSelectedVariant2(), NNSettings.NNSettingsString("TealiumPageTypeDefaultValue"), actionValue, actionValue)

        updateBottomSheetState(null)
    }

    /**
     * Request setting a product notification to be sent when it is back in stock. The product partNumber and sku will
     * be fetched internally.
     **/
    private fun requestStockNotification() {
        // Without permission, nothing is submitted here; the permissions sheet opens only when no
        // other sheet is showing. The request resumes only through processPendingSettingsRequest,
        // once pendingSettingsRequest is set.
        val productDetails = getProductDetails2() ?: return

        if (LantaTecManager.getPushPermissionsGranted()) {
            // The loading state blocks other taps through getClicksDisabled until the result sets
            // ADD or REMOVE.
            setPrimaryCtaState(PrimaryCtaState.LOADING_NOTIFY_ME_ADD)

            // Submit request
            viewModelScope.launch {
                // Success tracks the add, sets the notify-me message and switches the CTA to
                // REMOVE; failure puts back ADD.
                if (LantaTecManager.addPDPStockNotification(productDetails, getSelectedColour2(), getSelectedVariant2())) {
                    trackNotifyMe(productDetails, true)
                    updateNotifyMe(true)
                    setPrimaryCtaState(PrimaryCtaState.NOTIFY_ME_REMOVE)
                } else {
                    setPrimaryCtaState(PrimaryCtaState.NOTIFY_ME_ADD)
                }
            }
        } else if (_productDetailsUIState.value.bottomSheetType == null) {
            // Firstly ask user for push permissions
            updateBottomSheetState(ProductDetailsSection.LantaTecPermissionsBottomSheet)

            // Tealium tracking
            val pageValue = NNSettings.NNSettingsString("TealiumNotifyMePushSettingsViewed")
            TealiumTracker.trackNotifyMe(getProductDetails2(), getSelectedColour2(), getSelectedVariant2(), NNSettings.NNSettingsString("TealiumPageTypeDefaultValue"), pageValue, pageValue, true)
        }
    }

    /**
     * Tracking is sent right after requestStockNotification starts, before its coroutine finishes,
     * whatever the outcome turns out to be.
     */
    fun handlePrimaryCtaClickedAddToLantaTec() {
        requestStockNotification()
        TealiumTracker.trackNotifyMe(
            getProductDetails2(), getSelectedColour2(), getSelectedVariant2(),
            getNotifyMeProductType(),
            NNSettings.NNSettingsString("TealiumNotifyMeActionSelected"),
            NNSettings.NNSettingsString("TealiumNotifyMeViewCta")
        )
    }

    /**
     * Removes a product notification to be sent when it is back in stock. The product partNumber and sku will be fetched internally.
     **/
    private fun handlePrimaryCtaClickedRemoveFromLantaTec() {
        setPrimaryCtaState(PrimaryCtaState.LOADING_NOTIFY_ME_REMOVE)

        val productDetails = getProductDetails2() ?: return

        setPrimaryCtaState(PrimaryCtaState.LOADING_NOTIFY_ME_REMOVE)

        viewModelScope.launch {
            // Success tracks the removal, sets the removed message and switches the CTA back to
            // ADD; failure puts back REMOVE.
            if (LantaTecManager.deletePDPStockNotification(productDetails, getSelectedVariant2())) {
                // Tealium tracking
                trackNotifyMe(productDetails, false)
                updateNotifyMe(false)

                // Update view
                setPrimaryCtaState(PrimaryCtaState.NOTIFY_ME_ADD)
            } else {
                setPrimaryCtaState(PrimaryCtaState.NOTIFY_ME_REMOVE)
            }
        }
    }

    /**
     * Track notify me add and remove
     **/
    private fun trackNotifyMe(
        currentProduct: ProductDetails?,
        notifyMeAdded: Boolean
    ) {
        // The colour and variant are read when tracking runs, which is after the stock request has
        // finished.
        TealiumTracker.trackNotifyMe(
            currentProduct, getSelectedColour2(), getSelectedVariant2(),
            getNotifyMeProductType(),
            NNSettings.NNSettingsString(if (notifyMeAdded) "TealiumNotifyMeActionAdded" else "TealiumNotifyMeActionRemoved"),
            NNSettings.NNSettingsString("TealiumNotifyMeViewCta")
        )
    }

    /**
     * Internal, so other code in the module can call it too. The list is set to empty rather than
     * null, so page-load tracking sees bundles as decided (false) and can fire.
     */
    internal fun clearBundleData() {
        _productDetailsUIState.update { it.copy(
            filteredBundleData = emptyList()
        ) }

        onTrackingEvent(ProductDetailsEvent.ScreenEvent.PdpLoad)
    }

    /**
     * With no size selected nothing is added; notifyMeActive is raised instead, and SizeSelected
     * clears it.
     */
    private fun handlePrimaryCtaClickedAddToBasket() {
        val selectedVariant = getSelectedVariant2()

        if (selectedVariant == null) {
            _productDetailsUIState.update { it.copy(notifyMeActive = true) }
        } else {
            getProductDetails2()?.let { productDetails ->

                val primaryCtaState = when (productDetails.isChanel) {
                    // isChanel products get their own loading state for the basket add.
                    true -> PrimaryCtaState.LOADING_CHANEL_ADD_TO_BASKET
                    else -> PrimaryCtaState.LOADING_ADD_TO_BASKET
                }

                setPrimaryCtaState(primaryCtaState)

                viewModelScope.launch {
                    // Quantity is read inside the coroutine just before the call, and the same
                    // value is reported in AddedToBag.
                    val addedQuantity = getSelectedQuantity()
                    when (val result = basketUseCase.addToBasket(productDetails, selectedVariant, addedQuantity)) {
                        is com.norralix.android.basket.AddToBasketResult.Failure ->
                            _actions.trySend(ProductDetailsAction.AddToBagError(result.message))
                        is com.norralix.android.basket.AddToBasketResult.Success ->
                            _actions.trySend(ProductDetailsAction.AddedToBag(addedQuantity))
                    }
                    // Whatever the result, the CTA is recomputed from stock and personalisation,
                    // which ends the loading state.
                    setPrimaryCtaState()
                }
            }
        }
    }

    /**
     * The user already holds this Norralix Plus subscription: shows the error with the current
     * region for AddedToBagButtonPersistDurationInMillis, then returns to READY.
     */
    private suspend fun norralixPlusAlreadySubscribed() {
        // The second part of the pair is the region the user already holds, not the tier that was
        // tapped.
        _productDetailsUIState.update {
            it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ALREADY_SUBSCRIBED_ERROR to NorralixPlusManager.sfPlusSubscriptionRegion)
        }
        delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))
        _productDetailsUIState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null) }
    }

    /**
     * Adds the Norralix Plus product to the basket. Success shows ADDED with the tier; a failure
     * whose key is listed in PdpNorralixPlusAddToBagErrorCodes shows ALREADY_IN_BASKET_ERROR; each
     * returns to READY after its persist duration. Any other failure resets at once and reports
     * the error.
     */
    private suspend fun norralixPlusAddToBasket(productCode: String, addedTierForSnackBar: NorralixPlusTier) {
        when (val result = basketUseCase.addToBasket(productCode)) {
            is com.norralix.android.basket.AddToBasketResult.Failure -> {
                val errorCodes = RemoteConfig.delegate.list("PdpNorralixPlusAddToBagErrorCodes", emptyList<String>(), String::class.java)
                if (result.key in errorCodes) {
                    _productDetailsUIState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ALREADY_IN_BASKET_ERROR to addedTierForSnackBar) }
                    delay(NNSettings.NNSettingsLong("AddedToBagErrorPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))
                } else {
                    _actions.trySend(ProductDetailsAction.AddToBagError(result.message))
                }
            }
            is com.norralix.android.basket.AddToBasketResult.Success -> {
                // Unlike the bundle and product adds, success here sends IncrementBagCount rather
                // than AddedToBag.
                _actions.trySend(ProductDetailsAction.IncrementBagCount)
                _productDetailsUIState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.ADDED to addedTierForSnackBar) }
                delay(NNSettings.NNSettingsLong("AddedToBagButtonPersistDurationInMillis", 4000L).toDuration(DurationUnit.MILLISECONDS))
            }
        }
        _productDetailsUIState.update { it.copy(norralixPlusAddToBagStatus = NorralixPlusAddToBagStatus.READY to null) }
    }

    private fun setInStoreOnly(isInStore: Boolean) {
        _productDetailsUIState.update { it.copy(isInStoreOnly = isInStore) }
    }

    private fun setLoadingState(isLoading: Boolean) {
        _productDetailsUIState.update { it.copy(showSpinner = isLoading) }
    }

    /**
     * Sending the sheet that is already showing, or null when none is open, changes nothing.
     */
    fun updateBottomSheetState(sectionClicked: ProductDetailsSection?) {
        if (sectionClicked != _productDetailsUIState.value.bottomSheetType) {
            _productDetailsUIState.update { it.copy(bottomSheetType = sectionClicked) }
        }
    }

    /**
     * Collects until viewModelScope is cancelled. Each wishlist change recomputes the saved flag
     * for the current product and variant and copies the board list and its loading flag.
     */
    fun getWishlistState() {
        viewModelScope.launch {
            WishlistManager.wishlistStateFlow.collect { wishlistState ->
                _productDetailsUIState.update { it.copy(
                    isInWishlist = WishlistManager.isInWishlist(getProductDetails2()?.partNumber, getSelectedVariant2()?.sku),
                    wishlistBoards = wishlistState.addToWishlistBottomsheetBoards,
                    isWishlistBoardsLoading = wishlistState.isBoardLoading,
                ) }
            }
        }
    }

    fun getLoggedIn(): Boolean = (AccountRestClient.loginLastChecked == 0L).then { false }
        ?: AccountRestClient.userLoggedIn

    private fun updateSnackbarState(snackbarState: AddToBasketResult) {
        viewModelScope.launch {
            _productDetailsUIState.update { it.copy(snackbarState = snackbarState) }
        }
    }

    /**
     * true gives notifyMeAdded true and notifyMeRemoved null; false gives notifyMeAdded null and
     * notifyMeRemoved false. The update runs in a coroutine, so it applies after the caller moves
     * on.
     */
    private fun updateNotifyMe(notifyMeAdded: Boolean) {
        viewModelScope.launch {
            _productDetailsUIState.update { it.copy(
                notifyMeAdded = notifyMeAdded.takeIf { it },
                notifyMeRemoved = notifyMeAdded.takeIf { !it }
            ) }
        }
    }

    /**
     * Passes the current product's id, which is null before the details arrive.
     */
    private suspend fun updateRecentlyViewedProducts() {
        _productDetailsUIState.update {
            it.copy(recentlyViewedProducts = RecentlyViewedManager.getRecentItemsForPDP(getProductDetails2()?.productIdFH))
        }
    }

    private fun fetchProductDetailsForBundleProduct(productPartNumber: String?, bundleProductVariant: BundleProductVariant) {
        productPartNumber ?: return
        // On a successful details download for the bundle product, the given variant becomes the
        // selected bundle variant; the downloaded details are not used.
        repository.downloadProductDetails(
            productPartNumber,
            { _: ProductDetails? ->
                _productDetailsUIState.update { it.copy(selectedBundleProductVariant = bundleProductVariant) }
            }
        )
    }

    private fun getGiftWithPurchaseBanner(giftWithPurchaseBannerList: List<ProductDetailsGiftWithPurchaseBanner>): ProductDetailsGiftWithPurchaseBanner? {
        // Returns the first banner whose exclude filters do not match and whose include filters
        // all match, or null when none qualify or the list is empty.
        return giftWithPurchaseBannerList.firstOrNull {
            matchesGiftWithPurchaseFilters(it.filters, include = false).not()
                    && matchesGiftWithPurchaseFilters(data = it.filters, include = true)
        }
    }

    private fun matchesGiftWithPurchaseFilters(data: ProductDetailsGiftWithPurchaseBannerFilters?, include: Boolean): Boolean {
        // In include mode every check must pass; in exclude mode a single match is enough. Missing
        // filter data returns false in both modes, so a banner without filters is never chosen.
        data ?: return false

        // availability check
        val availabilityValues = data.availability
            ?.let { if (include) it.include else it.exclude }
            ?.takeIf { it.isNotEmpty() }
        // Availability with no values takes the mode's default: true for include, false for
        // exclude. Otherwise it matches the include token when stock exists, or the exclude token
        // when the product is completely out of stock; a null variants response counts as out of
        // stock.
        val availability = if (availabilityValues == null) {
            include
        } else {
            val outOfStock = getVariantsResponse2()?.isCompletelyOutOfStock.orTrue()
            availabilityValues.any { it.equals(giftWithPurchaseIncludeFilter, true) && !outOfStock } ||
                    availabilityValues.any { it.equals(giftWithPurchaseExcludeFilter, true) && outOfStock }
        }

        val result = listOf(
            availability,
            matchesFilter(data.brand, getProductDetails2()?.brand, include),
            matchesFilter(data.country, CountryManager.countryCode, include),
            matchesFilter(data.displayFlag, getProductDetails2()?.displayFlag, include),
            matchesFilter(data.division, getProductDetails2()?.divisionName, include),
            matchesFilter(data.partNumber, getProductDetails2()?.partNumber, include)
        )

        return if (include) {
            result.none { !it }
        } else result.any { it }
    }

    private fun matchesFilter(
        filter: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?,
        value: String?, include: Boolean): Boolean {
        // A missing filter, missing list or empty list returns the mode's default, so an empty
        // include list allows everything and an empty exclude list excludes nothing. Example:
        // include ["GB","IE"] with country "gb" gives true; exclude ["GB"] with "FR" gives false.
        if (filter == null) return include

        var filterValue = if (include) filter.include else filter.exclude
        if (filterValue == null) return include
        if (filterValue.isEmpty()) filterValue = null

        filterValue?.apply {
            return any { it.equals(value, ignoreCase = true) }
        }

        return include
    }
    // endregion

    // region wishlist
    private fun addProductToWishlist(
        product: WishlistBaseProduct,
        imageUrl: String?,
        boardId: String?,
        boardName: String?,
        clickSource: WishlistClickSource,
        context: Context
    ) {
        // Adds and then tracks, one after the other; a non-null board id is tracked as a board
        // add.
        viewModelScope.launch {
            WishlistManager.addProductToWishlist(boardId, product, imageUrl, clickSource, context, boardName)
            trackAddToWishlist(product, boardId != null)
        }
    }

    private fun addRemoveWishlistProduct(
        product: WishlistBaseProduct,
        imageUrl: String?,
        clickSource: WishlistClickSource, context: Context
    ) {
        viewModelScope.launch {
            // Toggles membership directly, without showing the board sheet.
            WishlistManager.addRemoveWishlistProduct(product, context, imageUrl, clickSource)
        }
    }

    fun onWishlistBoardEvent(context: Context, callback: WishlistBoardAction, clickSource: WishlistClickSource) {
        // Board adds go through addProductToWishlist and are tracked. Creating a board passes the
        // product to createWishlistBoard, and no tracking is sent from here.
        when (callback) {
            is WishlistBoardAction.AddToWishlistBoard -> {
                addProductToWishlist(
                    callback.product,
                    callback.imageUrl,
                    callback.boardId,
                    callback.boardName,
                    clickSource,
                    context
                )
            }
            is WishlistBoardAction.CreateWishlistBoard -> {
                val product = callback.product
                val imageUrl = callback.imageUrl
                val boardName = callback.boardName
                viewModelScope.launch {
                    WishlistManager.createWishlistBoard(
                        boardName,
                        product,
                        imageUrl,
                        clickSource,
                        context
                    )
                }
            }
        }
    }

    private fun trackAddToWishlist(wishlistProduct: WishlistBaseProduct, isBoardAdd: Boolean) {
        // Page fields come from the loaded product's dataLayer and are empty when missing.
        val wishlistBoardPageCategoryName = getProductDetails2()?.dataLayer?.get("{PAGE_CATEGORY_NAME}").orEmpty()
        val wishlistBoardPageType = getProductDetails2()?.dataLayer?.get("{PAGE_TYPE}").orEmpty()
        val wishlistBoardSaveLocation = NNSettings.NNSettingsString(
            if (isBoardAdd) "TealiumProductAddToWishlistBoardLocation" else "TealiumProductAddToWishlistLocation"
        )

        val wishlistBoardDataLayer: Map<String, String> = mapOf(
            "{PAGE_CATEGORY_NAME}" to wishlistBoardPageCategoryName,
            "{PAGE_TYPE}" to wishlistBoardPageType,
            "{WISHLIST_SAVE_LOCATION}" to wishlistBoardSaveLocation
        )
        // Remote config resolves the event entries, given the page category, page type and save
        // location above.
        val remoteConfigMap = RemoteConfig.delegate.map(
            "TealiumProductDetailsAddToWishlistEventDataLayer",
            wishlistBoardDataLayer,
            emptyMap<String, Any>(),
            String::class.java,
            Any::class.java
        )
        // Product-level data comes from the page only when the saved item is this product in its
        // selected variant; otherwise the carousel map with just the WCID and ID is used.
        val pdpDetails = getProductDetails2()?.takeIf {
            it.partNumber == wishlistProduct.partNumber &&
                    _productDetailsUIState.value.selectedVariant?.sku == wishlistProduct.sku
        }

        // These entries are written into the product's own dataLayer map, so they stay on it
        // afterwards.
        val eventProductDataLayerRemoteConfig = pdpDetails?.dataLayer?.let { originalDataLayer ->
            originalDataLayer["{PRODUCT_BADGE}"] = pdpDetails.displayFlag.orEmpty()
            originalDataLayer["{PRODUCT_COLOUR}"] = getSelectedColour2()?.value.orEmpty()
            originalDataLayer["{PRODUCT_ID}"] = wishlistProduct.sku.orEmpty()
            // Every variant's stockCount joined as a list string, such as "[3, 0, 5]".
            originalDataLayer["{PRODUCT_IN_STOCK}"] = _productDetailsUIState.value.variantsResponse?.allVariants?.map {
                "${it.stockCount}"
            }?.toString().orEmpty()
            // Full price when the selected variant has no was price, markdown otherwise, and empty
            // when no variant is selected.
            originalDataLayer["{PRODUCT_PRICE_TYPE}"] = _productDetailsUIState.value.selectedVariant?.let {
                if (it.wasPrice.isNullOrBlank()) NNSettings.NNSettingsString("TealiumProductPriceTypeFullPrice") else NNSettings.NNSettingsString("TealiumProductPriceTypeMarkdown")
            }.orEmpty()

            // "true" when any reviews are loaded, otherwise "false".
            originalDataLayer["{PRODUCT_RATINGS_REVIEWS}"] = _productDetailsUIState.value.ratingsReviews?.reviews?.let {
                it.size > 0
            }.orFalse().toString()
            // Distinct size values of the selected colour, written as a set string whose order is
            // not fixed.
            originalDataLayer["{PRODUCT_SIZES}"] = _productDetailsUIState.value.selectedColour?.variants?.mapNotNullTo(HashSet()) {
                it.value
            }?.toString().orEmpty()
            originalDataLayer["{PRODUCT_SUSTAINABILITY}"] = ""
            RemoteConfig.delegate.map(
                "TealiumProductDetailsAddToWishlistProductDataLayer",
                originalDataLayer,
                emptyMap<String, Any>(),
                String::class.java,
                Any::class.java
            )
        }

        val productCarouselRemoteConfig: Map<String, String?> = mapOf(
            "{PRODUCT_WCID}" to wishlistProduct.partNumber,
            "{PRODUCT_ID}" to wishlistProduct.sku.orEmpty(),
        )
        val addToCollectionsMapRemoteConfig = RemoteConfig.delegate.map(
            "TealiumWishlistProductCarouselDataLayer",
            productCarouselRemoteConfig,
            emptyMap<String, Any>(),
            String::class.java,
            Any::class.java
        )

        val pageName = getProductDetails2()?.dataLayer?.get("{PAGE_NAME}").orEmpty()
        // Event entries come first and product entries are added with plus, so on a shared key the
        // product value wins.
        val eventDataLayer = remoteConfigMap.plus(eventProductDataLayerRemoteConfig ?: addToCollectionsMapRemoteConfig)

        TealiumTracker.tealiumTrackEvent(
            pageName,
            null,
            eventDataLayer,
            pageType = getProductDetails2()?.dataLayer?.get("{PAGE_TYPE}").orEmpty()
        )
    }

    // endregion
}
