/*
 * Builds the product details screen in Compose: a weighted, vertically scrolling column of
 * sections sits above a primary call-to-action bar that fades in or out with primaryCtaState.
 * Child sections report pixel heights and offsets through lambdas into state held by
 * ProductDetailsUI, which turns them into animated scroll targets after a bundle CTA click, a
 * primary CTA event or a change in stock notification status. User actions travel upward as
 * ProductDetailsEvent through callback, while sections are opened through bottomSheetCallback and
 * string actions through actionCallback. The primary CTA picks its button by the enum's ordinal.
 * The promo message maps remotely configured colour names to colours and uses the membership tier
 * as its badge.
 */
package shop.productdetails.composable

import app.carousel.HomescreenSection
import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onLayoutRectChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norralix.android.R
import com.norralix.android.views.model.StandardProductCarouselProduct

import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.mapping.RemoteConfig
import settings.NNSettings
import settings.NNSettingsString
import app.productdetails.PrimaryCtaState
import app.productdetails.StockNotificationStatus
import views.composable.PrimaryCtaLoadingFinishedButton
import views.composable.PrimaryCtaLoadingFailedButton
import views.composable.PricesInfo
import views.composable.IconButtonSmall
import views.composable.CtaPrimaryButton
import views.composable.ButtonType
import views.composable.AnimatedVisibilityVerticalFade
import settings.compose.rememberSettingString
import settings.compose.rememberSettingBool
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import app.theme.typography
import app.selectors.ProductDetailsSelectors
import app.productdetails.ProductDetailsUiState
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import app.compose.extensions.dpToPx
import app.productdetails.WishlistClickSource
import app.theme.dinNextMedium14
import app.theme.dinNextMedium16
import app.util2.orFalse
import com.norralix.android.wishlist.model.WishlistBaseProduct
import views.composable.IconButtonColor

/**
 * Converted to pixels in ProductDetailsUI and subtracted from the bundle scroll target, so that
 * scroll stops this far short of the reported position.
 */
private val DefaultPadding = 16.dp

/**
 * Holds the screen's measurement state, so any scroll target computed here depends on the latest
 * values the children have reported. Before a child reports, its value is still 0.
 */
@Composable
fun ProductDetailsUI(
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent) -> Unit,
    bottomSheetCallback: (ProductDetailsSection?) -> Unit,
    actionCallback: (String) -> Unit
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Height in pixels reported by onLayoutRectChanged for the scrolling column. It is the base of
    // the scroll targets after a primary CTA event and after a stock status change, and it is also
    // passed to the bundle carousel.
    var itemHeight by remember { mutableIntStateOf(0) }
    // Set only by NotifyMe's height callback. After a stock status change the screen scrolls to
    // itemHeight minus this value.
    var totalHeight by remember { mutableFloatStateOf(0f) }

    // Written only by the bundle carousel's lambda. For example, a reported 1200f with a padding
    // of 48 px gives a bundle scroll target of 1152.
    var paddingAndPrimaryCtaHeight by remember {
        mutableFloatStateOf(0f)
    }

    // Written by the selectors' height callback. For example, itemHeight 2000 and infoBoxHeight
    // 600 make the primary CTA scroll to 1400.
    var infoBoxHeight by remember {
        mutableFloatStateOf(0f)
    }

    // Recomputed on every composition, so it follows the current density.
    val padding = DefaultPadding.dpToPx()

    // A remember without keys keeps the status from the first composition. The effect at the end
    // compares it with the incoming status to detect a real change.
    var stockNotificationStatus by remember {
        mutableStateOf(productDetailsUIState.stockNotificationStatus)
    }

    // Mirrors scrollState.value, the column's scroll position in pixels, and is passed to the
    // bundle carousel.
    var firstVisibleItemScrollOffset by remember {
        mutableIntStateOf(0)
    }

    // Keyed on scrollState, which is remembered, so this collector starts once and stops when the
    // composable leaves the composition.
    LaunchedEffect(key1 = scrollState) {
        snapshotFlow { scrollState.value }.collect {
            firstVisibleItemScrollOffset = it
        }
    }

    Column {
        // weight(1f) gives this box whatever height the primary CTA bar below leaves, and the
        // overlays inside it are aligned to its bottom edge.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .onLayoutRectChanged { itemHeight = it.height }
                    .verticalScroll(scrollState)
                    .let {
                        // With the CTA bar hidden, nothing else applies the navigation bar inset,
                        // so the scroll content takes it itself.
                        if (productDetailsUIState.primaryCtaState == PrimaryCtaState.HIDDEN) {
                            it.navigationBarsPadding()
                        } else {
                            it
                        }
                    }
            ) {
                // The calls below stack top to bottom in this order, and several are skipped by
                // the flags they are guarded by.
                ProductDetailsProductInfo(
                    productDetailsUIState = productDetailsUIState,
                    callback = callback,
                    actionCallback = actionCallback,
                    bottomSheetCallback = bottomSheetCallback
                )

                // Its two height callbacks feed infoBoxHeight and totalHeight, and its bundle
                // button scrolls to the bundle carousel's reported position.
                ProductDetailsGeneralInfo(
                    productDetailsUIState = productDetailsUIState,
                    coroutineScope = coroutineScope,
                    onSelectorsHeightUpdated = { infoBoxHeight = it },
                    onNotifyMeHeightUpdated = { totalHeight = it },
                    onBundleCtaClicked = {
                        coroutineScope.launch {
                            // Reads paddingAndPrimaryCtaHeight at click time, so the value the
                            // bundle carousel most recently reported is used.
                            scrollState.animateScrollTo((paddingAndPrimaryCtaHeight - padding).toInt())
                        }
                    },
                    callback = callback,
                    bottomSheetCallback = bottomSheetCallback
                )

                if (productDetailsUIState.isInStoreOnly) {
                    InStoreOnlyUI(actionCallback)
                }

                productDetailsUIState.giftWithPurchaseBanner?.let {
                    ProductDetailsGiftWithPurchaseBanner(it, callback)
                }

                // Shown only when details exist and the shouldShow flag allows it.
                if (productDetailsUIState.productDetails != null && productDetailsUIState.shouldShow.otherInfo) {
                    ProductDetailsOtherInfo(productDetailsUIState, bottomSheetCallback)
                }

                // Both the remote setting and the state flag must be true. The text comes from the
                // otherInfo entry whose title equals a setting string. With no details or no
                // match, an empty string is passed.
                if (rememberSettingBool("NorralixSaysEnabled") && productDetailsUIState.shouldShow.norralixSays) {
                    val norralixSaysText = productDetailsUIState.productDetails?.otherInfo
                        ?.find { it.title == NNSettingsString("NorralixSaysResponseTitle") }
                        ?.value
                    ProductDetailsNorralixSays(
                        norralixSaysText ?: "",
                        productDetailsUIState.productDetails?.isChanel.orFalse()
                    )
                }

                // Shown only when the bundle data is non-null and non-empty. BundleCta in
                // ProductDetailsGeneralInfo uses the same condition, so the scroll target is set
                // only when the button can appear.
                if (!productDetailsUIState.filteredBundleData.isNullOrEmpty()) {
                    ProductDetailsBundleCarousel(
                        productDetailsUIState,
                        itemHeight,
                        firstVisibleItemScrollOffset,
                        { paddingAndPrimaryCtaHeight = it },
                        callback,
                        bottomSheetCallback
                    )
                }

                ProductDetailsCarousels(productDetailsUIState, callback)

                // Quick links appear only when details exist and the list has at least one entry.
                productDetailsUIState.productDetails?.quickLinks?.takeIf { it.isNotEmpty() }?.let {
                    ProductDetailsQuickLinks(it, actionCallback)
                }
            }

            // The shadow uses the same condition as the CTA bar and is drawn over the bottom of
            // the scroll area.
            AnimatedVisibilityVerticalFade(
                productDetailsUIState.primaryCtaState != PrimaryCtaState.HIDDEN,
                { PrimaryCtaShadow() },
                Modifier.align(Alignment.BottomCenter)
            )

            // Shown only for a snackbar state that is not meant for a bottom sheet. The second
            // argument tells the snackbars whether the CTA bar is hidden.
            productDetailsUIState.snackbarState?.takeIf { !it.isBottomSheet }?.let {
                ProductDetailsSnackbars(
                    productDetailsUIState,
                    productDetailsUIState.primaryCtaState == PrimaryCtaState.HIDDEN,
                    callback,
                    actionCallback
                )
            }

            // Drawn over the bottom of the scroll area only while the state is
            // ADD_TO_BASKET_FAILED.
            AnimatedVisibilityVerticalFade(
                productDetailsUIState.primaryCtaState == PrimaryCtaState.ADD_TO_BASKET_FAILED,
                { AddToBasketFailedMessage(productDetailsUIState, callback, context) },
                Modifier.align(Alignment.BottomCenter)
            )
        }

        // Placed outside the weighted box, so when visible it takes its own height and shrinks the
        // scroll area.
        AnimatedVisibilityVerticalFade(
            productDetailsUIState.primaryCtaState != PrimaryCtaState.HIDDEN,
            {
                // The animation is allowed only while the stock notification status is HIDDEN.
                ProductDetailsPrimaryCta(
                    primaryCtaState = productDetailsUIState.primaryCtaState,
                    showAnimation = productDetailsUIState.stockNotificationStatus == StockNotificationStatus.HIDDEN,
                    callback = { event ->
                        callback(event)
                        coroutineScope.launch {
                            // Each CTA event is forwarded first. Then the column scrolls to
                            // itemHeight minus infoBoxHeight, read at the time of the event.
                            scrollState.animateScrollTo((itemHeight - infoBoxHeight).toInt())
                        }
                    }
                )
            }
        )
    }

    // The effect restarts whenever the incoming status changes. On first composition the local
    // copy already equals it, so no scroll happens until a later change, for example from HIDDEN
    // to another status.
    LaunchedEffect(productDetailsUIState.stockNotificationStatus) {
        if (stockNotificationStatus != productDetailsUIState.stockNotificationStatus) {
            stockNotificationStatus = productDetailsUIState.stockNotificationStatus
            // The animation runs in the remembered scope, not in the effect's own coroutine, so a
            // further status change restarts the effect without cancelling this animation.
            coroutineScope.launch {
                scrollState.animateScrollTo((itemHeight - totalHeight).toInt())
            }
        }
    }
}

/**
 * Shows up to three product carousels in a fixed order. The one for recommendedProducts has no
 * shouldShow check and is always composed, with an empty list when the data is null.
 */
@Composable
fun ProductDetailsCarousels(
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent) -> Unit
) {

    // Recomputed only when productDetails changes, and false when there are no details. Wishlist
    // controls are disabled on every carousel when the flag is true.
    val isChanel = remember(productDetailsUIState.productDetails) {
        productDetailsUIState.productDetails?.isChanel ?: false
    }

    if (productDetailsUIState.shouldShow.ymal) {
        // Null details or a null item list give an empty carousel. Each item is wrapped in
        // StandardProductCarouselProduct.
        ProductDetailsProductCarousel(
            productData = productDetailsUIState.productDetails?.ymal?.items?.map { StandardProductCarouselProduct(it) }
                ?: emptyList(),
            callback = callback,
            productCarouselType = HomescreenSection.YouMayAlsoLike,
            wishlistedProducts = productDetailsUIState.wishlist,
            isWishlistEnabled = !isChanel
        )
    }

    ProductDetailsProductCarousel(
        productData = productDetailsUIState.recommendedProducts ?: emptyList(),
        callback = callback,
        productCarouselType = HomescreenSection.RenneMex,
        wishlistedProducts = productDetailsUIState.wishlist,
        isWishlistEnabled = !isChanel
    )

    if (productDetailsUIState.shouldShow.recentlyViewed) {
        // This carousel gets no wishlistedProducts argument, unlike the two above.
        ProductDetailsProductCarousel(
            productData = productDetailsUIState.recentlyViewedProducts.map { StandardProductCarouselProduct(it) },
            callback = callback,
            productCarouselType = HomescreenSection.RecentlyViewed,
            isWishlistEnabled = !isChanel
        )
    }
}

/**
 * Composes nothing for in-store-only products. Otherwise the rows stack in call order, and several
 * hide while a stock notification status other than HIDDEN is shown.
 */
@Composable
fun ProductDetailsGeneralInfo(
    productDetailsUIState: ProductDetailsUiState,
    coroutineScope: CoroutineScope,
    onSelectorsHeightUpdated: (value: Float) -> Unit,
    onNotifyMeHeightUpdated: (value: Float) -> Unit,
    onBundleCtaClicked: () -> Unit,
    callback: (ProductDetailsEvent) -> Unit,
    bottomSheetCallback: (ProductDetailsSection?) -> Unit
) {
    if (!productDetailsUIState.isInStoreOnly) {
        val labelSetting =
            productDetailsUIState.productDetails?.pdpBanner?.labelSetting
        // Keyed on productDetails, while labelSetting is read outside the block. A setting that
        // changed without a change to productDetails would keep the old row type.
        val infoRowType = remember(productDetailsUIState.productDetails) {
            InfoRowType.fromSetting(labelSetting)
        }

        val deliveryTimer = productDetailsUIState.deliveryTimer
        val deliveryTimerTime = deliveryTimer?.display?.remainingTime

        // The timer needs a non-null remaining time and a HIDDEN stock notification status. The
        // same value also sets the info row's spacing below.
        val deliveryTimerShouldShow =
            deliveryTimerTime != null && productDetailsUIState.stockNotificationStatus == StockNotificationStatus.HIDDEN

        if (productDetailsUIState.showSalesTax) {
            LandedPricingSection()
        }

        // The rating row shows when a review summary exists, and tapping it opens the ratings
        // sheet.
        val hasYotpoReview =
            productDetailsUIState.ratingsReviews?.summary != null

        AnimatedVisibilityVerticalFade(
            hasYotpoReview,
            {
                RatingsRowUI(productDetailsUIState.ratingsReviews?.summary) {
                    bottomSheetCallback(ProductDetailsSection.OtherInfoRatings)
                }
            }
        )

        // Reports its height through onSelectorsHeightUpdated, which is the offset the primary CTA
        // scrolls by.
        ProductDetailsSelectors(
            productDetailsUIState,
            onSelectorsHeightUpdated,
            callback,
            bottomSheetCallback
        )

        if (productDetailsUIState.shouldShow.notifyMe) {
            NotifyMe(productDetailsUIState.stockNotificationStatus, onNotifyMeHeightUpdated)
        }

        // Needs a non-null gifting type and a HIDDEN stock notification status.
        productDetailsUIState.persoGiftingType?.let {
            if (productDetailsUIState.stockNotificationStatus == StockNotificationStatus.HIDDEN) {
                PersoGiftingCta(
                    productDetailsUIState = productDetailsUIState,
                    callback = callback,
                    bottomSheetCallback = bottomSheetCallback
                )
            }
        }

        // Visible only with non-empty bundle data. The click launches a coroutine that calls
        // onBundleCtaClicked, which launches the scroll itself.
        BundleCta(productDetailsUIState.filteredBundleData.isNullOrEmpty().not()) {
            coroutineScope.launch { onBundleCtaClicked() }
        }

        if (deliveryTimerShouldShow) {
            // The second argument tells the timer whether an info row type was resolved.
            DeliveryTimer(deliveryTimer, infoRowType != null) {
                callback(ProductDetailsEvent.CallbackEvent.DeliveryTimerRefreshCallback)
            }
        }

        // The info row shows only while the stock status is HIDDEN, and infoRowType may be null
        // here.
        AnimatedVisibilityVerticalFade(
            productDetailsUIState.stockNotificationStatus == StockNotificationStatus.HIDDEN,
            // The row sits closer to the delivery timer when that shows above it.
            { ProductDetailsInfoRow(infoRowType, if (deliveryTimerShouldShow) 24.dp else 32.dp) }
        )
    }
}

/**
 * Renders the bottom button for the given CTA state inside a border box, optionally with an
 * add-to-bag animation over it.
 */
@SuppressLint("ReturnFromAwaitPointerEventScope")
@Composable
fun ProductDetailsPrimaryCta(
    primaryCtaState: PrimaryCtaState,
    showAnimation: Boolean,
    callback: (ProductDetailsEvent) -> Unit
) {
    // The button text is the setting stored under the state's own settingKey.
    val text = rememberSettingString(key = primaryCtaState.settingKey)

    // Set by onChanged of the clickable branches only. It has no key, so it keeps its last value
    // when the state moves to a loading branch.
    val colour = remember {
        mutableStateOf(false)
    }

    // Picks the border colour. If colour is true, ADD_TO_BASKET gives black, the two NOTIFY_ME
    // states give yellow and every other state gives transparent. If colour is false, the border
    // is always transparent.
    val colourID = remember(colour.value, primaryCtaState) {
        val ctaHasColour = listOf(
            PrimaryCtaState.NOTIFY_ME_ADD,
            PrimaryCtaState.NOTIFY_ME_REMOVE
        ).contains(primaryCtaState)

        if (colour.value) {
            if (primaryCtaState == PrimaryCtaState.ADD_TO_BASKET) {
                R.color.background_black
            } else if (ctaHasColour) {
                R.color.norralix_yellow
            } else {
                R.color.transparent
            }
        } else {
            R.color.transparent
        }
    }

    // Loaded on every composition of this button, whether or not the animation is later shown.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.disney_add_to_bag))

    // 6dp outer spacing, then a 2dp border in colourID, then 2dp inner spacing around the button.
    Box(modifier = Modifier
        .navigationBarsPadding()
        .padding(6.dp)
        .border(2.dp, colorResource(colourID))
        .padding(2.dp)) {
        // Branches follow the declaration order of PrimaryCtaState
        when (primaryCtaState.ordinal) {
            // Loading branches pass no onClick, so they never emit events.
            1 -> {
                CtaPrimaryButton(
                    text = text,
                    type = ButtonType.YELLOW,
                    leadingIconRes = R.drawable.icn_recycle_black,
                    loading = true
                )
            }

            2 -> {
                PrimaryCtaLoadingFinishedButton(text = text)
            }

            3 -> {
                PrimaryCtaLoadingFailedButton(text = text)
            }

            // Disabled only for the one disabled constant compared here. Clicks emit
            // PrimaryCtaClicked.
            5, 7, 10 -> {
                CtaPrimaryButton(
                    text = text,
                    type = ButtonType.BLACK,
                    enabled = primaryCtaState != PrimaryCtaState.CHANEL_ADD_TO_BASKET_DISABLED,
                    testTag = "PDP_PRIMARY",
                    onChanged = { colour.value = it },
                    onClick = { callback(ProductDetailsEvent.UiEvent.PrimaryCtaClicked) }
                )
            }

            // Loading variant of the black button, with no click handler.
            6, 9, 11 -> {
                CtaPrimaryButton(
                    text = text,
                    type = ButtonType.BLACK,
                    leadingIconRes = R.drawable.icn_recycle_white,
                    loading = true
                )
            }

            // Black button with a bell icon. It reports changes and clicks like the other
            // clickable branches.
            8 -> {
                CtaPrimaryButton(
                    text = text,
                    type = ButtonType.BLACK,
                    leadingIconRes = R.drawable.icn_notification_bell_white,
                    testTag = "PDP_PRIMARY",
                    onChanged = { colour.value = it },
                    onClick = { callback(ProductDetailsEvent.UiEvent.PrimaryCtaClicked) }
                )
            }

            else -> {
                // Any ordinal not listed above lands here, including 0, 4 and any above 11. The
                // button is disabled only for ADD_TO_BASKET_DISABLED.
                CtaPrimaryButton(
                    text = text,
                    type = ButtonType.YELLOW,
                    enabled = primaryCtaState != PrimaryCtaState.ADD_TO_BASKET_DISABLED,
                    testTag = "PDP_PRIMARY",
                    onChanged = { colour.value = it },
                    onClick = { callback(ProductDetailsEvent.UiEvent.PrimaryCtaClicked) }
                )
            }
        }

        // All three must hold: ADDED_TO_BASKET, showAnimation true, and the remote setting, which
        // defaults to false.
        val showDisneyAnimation =
            if (primaryCtaState == PrimaryCtaState.ADDED_TO_BASKET && showAnimation) {
                rememberSettingBool("PDPAddToBagCTADisneyAnimated", false)
            } else {
                false
            }

        // Drawn in the same box as the button, so it appears over it and plays once.
        if (showDisneyAnimation) {
            LottieAnimation(
                composition = composition,
                iterations = 1,
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Shows the top banners, the image carousel, the name and brand column with the wishlist button
 * beside it, then prices and the promo message.
 */
@Composable
fun ProductDetailsProductInfo(
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent) -> Unit,
    actionCallback: (String) -> Unit,
    bottomSheetCallback: (ProductDetailsSection?) -> Unit
) {
    val context = LocalContext.current

    // A filled icon shows only when the product is wishlisted, with its own icon when the details'
    // brand flag is true. Otherwise the empty icon shows.
    val wishlistIcon =
        if (productDetailsUIState.isInWishlist) {
            if (productDetailsUIState.productDetails?.isChanel == true) {
                R.drawable.icn_chanel_wishlist_on
            } else {
                R.drawable.icn_wishlist_pdp_on
            }
        } else {
            R.drawable.icn_wishlist_pdp_off
        }

    // Looks for the otherInfo entry titled "description". If there is none, the description link
    // stays hidden.
    val descriptionInfo = remember(productDetailsUIState.otherInfo) {
        productDetailsUIState.otherInfo.find { it.title == "description" }
    }

    Column {
        productDetailsUIState.productDetails?.pdpBanner?.let {
            // The restriction banner needs the delivery restriction flag and a product that is not
            // in-store-only.
            if (it.internationalDeliveryRestricted && !productDetailsUIState.isInStoreOnly) {
                ProductDetailsTopMessageRow(productDetailsUIState.productDetails.pdpBanner)
            }
        }

        AnimatedVisibilityVerticalFade(
            productDetailsUIState.specialBrand != null,
            { ProductDetailsTopLogoRow(productDetailsUIState.specialBrand) }
        )

        ProductDetailsImageCarousel(
            productDetailsUIState = productDetailsUIState,
            callback = callback,
            actionCallback = actionCallback
        )

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                // This message and the display flag below are mutually exclusive. A null
                // variantsResponse counts as not out of stock, so the flag shows.
                AnimatedVisibilityVerticalFade(
                    productDetailsUIState.variantsResponse?.isCompletelyOutOfStock.orFalse(),
                    {
                        Text(
                            text = rememberSettingString("StockCountOutOfStockMessage").orEmpty(),
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                            color = colorResource(R.color.out_of_stock_text_red),
                            style = typography.dinNextMedium14
                        )
                    }
                )

                AnimatedVisibilityVerticalFade(
                    !productDetailsUIState.variantsResponse?.isCompletelyOutOfStock.orFalse(),
                    {
                        Column {
                            DisplayFlag(productDetailsUIState.displayFlag, "PDP_DISPLAY_FLAG_PRODUCT_DETAILS_DISPLAY")
                        }
                    }
                )

                BrandHeader(
                    text = productDetailsUIState.brand,
                    data = productDetailsUIState.productDetails?.brandData,
                    callback = callback
                )

                AnimatedVisibilityVerticalFade(
                    !productDetailsUIState.subBrand.isNullOrEmpty(),
                    { SubBrandHeader(productDetailsUIState.subBrand) }
                )

                ProductNameHeader(
                    productName = productDetailsUIState.name
                )

                AnimatedVisibilityVerticalFade(
                    descriptionInfo != null,
                    {
                        // The link opens the description in its sheet.
                        descriptionInfo?.let {
                            ProductDetailsLink {
                                bottomSheetCallback(ProductDetailsSection.OtherInfoHtml(it))
                            }
                        }
                    }
                )
            }

            // The fixed-width wishlist column sits to the right of the weighted text column.
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                IconButtonSmall(
                    icon = wishlistIcon,
                    iconColor = IconButtonColor.GREY,
                    testTag = "PDP_WISHLIST_BUTTON",
                    onClick = {
                        productDetailsUIState.productDetails?.let {
                            // Does nothing when productDetails is null. The selected variant's sku
                            // may be null when no variant is selected.
                            callback(
                                ProductDetailsEvent.UiEvent.WishlistClicked(
                                    product = WishlistBaseProduct(it.partNumber, productDetailsUIState.selectedVariant?.sku),
                                    imageUrl = productDetailsUIState.previewImageUrl,
                                    clickSource = WishlistClickSource.HEART_ICON,
                                    context = context
                                )
                            )
                        }
                    }
                )
            }
        }

        // Null entries inside the prices triple become empty strings, while a null triple is
        // passed on as null.
        PricesInfo(
            prices = productDetailsUIState.prices?.let { Triple(it.first.orEmpty(), it.second.orEmpty(), it.third.orEmpty()) },
            style = typography.dinNextMedium16,
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
        )

        PromoMessage(productDetailsUIState = productDetailsUIState)
    }
}

/**
 * Draws the unlocked-promo badge and message, with both colours coming from remote mappings.
 */
@Composable
fun PromoMessage(productDetailsUIState: ProductDetailsUiState) {
    val context: Context = LocalContext.current

    // Recomputed when the membership tier changes. Without a non-blank tier the function returns
    // here and no promo message is shown.
    val tierName = remember(productDetailsUIState.membershipTier) {
        productDetailsUIState.membershipTier?.takeIf {
            it.isNotBlank()
        }
    } ?: return

    // The promo's colour name is looked up in a remote string-to-string map. A missing name or
    // promo yields null, which leads to the yellow resource default below.
    val badgeBackgroundColour = remember(productDetailsUIState.promoMessage?.badgeBackgroundColour) {
        productDetailsUIState.promoMessage
            ?.badgeBackgroundColour?.let {
                RemoteConfig.delegate
                    .map(
                        "UnlockedPromoDiscountBadgeColourMapping",
                        emptyMap<String, String>(),
                        emptyMap<String, String>(),
                        String::class.java,
                        String::class.java
                    )[it]
            }
    }

    // Parsed on every composition, not remembered. A null or unparsable value falls back to the
    // given colour resource.
    val badgeBackgroundColourID = NNSettings.parseHexWithColorResDefault(
        hex = badgeBackgroundColour,
        colorResidDefault = R.color.norralix_yellow,
        context = context
    )

    // Same lookup as the background, using the text colour mapping and, by default, the black text
    // resource.
    val badgeTextColour = remember(productDetailsUIState.promoMessage?.badgeTextColour) {
        productDetailsUIState.promoMessage
            ?.badgeTextColour?.let {
                RemoteConfig.delegate
                    .map(
                        "UnlockedPromoDiscountTextColourMapping",
                        emptyMap<String, String>(),
                        emptyMap<String, String>(),
                        String::class.java,
                        String::class.java
                    )[it]
            }
    }

    val badgeTextColourID = NNSettings.parseHexWithColorResDefault(
        hex = badgeTextColour,
        colorResidDefault = R.color.textview_black,
        context = context
    )

    // An absent promo or message text gives an empty string, which keeps the content hidden.
    val promoMessage = remember(productDetailsUIState.promoMessage) {
        productDetailsUIState.promoMessage?.messageText.orEmpty()
    }

    // {TIER} and {TEXT} in the setting are replaced with the tier name and the message text.
    val accessibilityLabelForPromoUnlockedMessage = rememberSettingString(
        key = "A11yProductDetailsUnlockedPromoDiscount",
        settingsNamespace = persistentMapOf(Pair("{TIER}", tierName), Pair("{TEXT}", promoMessage))
    )

    // Visible only when the message text is non-empty.
    AnimatedVisibilityVerticalFade(
        promoMessage.isNotEmpty(),
        {
            // The tier name is the badge; the colours are parsed colour values.
            with(
                PromoMessageContent(
                    backgroundColor = Color(badgeBackgroundColourID),
                    description = accessibilityLabelForPromoUnlockedMessage.orEmpty(),
                    badgeText = tierName,
                    textColor = Color(badgeTextColourID),
                    discountText = promoMessage
                )
            ) { invoke() }
        }
    )
}
