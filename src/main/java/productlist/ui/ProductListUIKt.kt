/*
 * Renders a product list screen: an optional brand banner, a hotspot banner that collapses as the
 * list scrolls, and a two-column grid of product cards under a translucent header showing the
 * product count and a filter button. ProductListUI owns the collapse offset and decides when to
 * ask for the next page. ProductListItems measures the header and pads the grid by that height,
 * and one HazeState pairs the grid as blur source with the header as blur effect. Each card works
 * out its image URLs, price texts and membership promo message. Every user action leaves through
 * the single callback as a ProductListEvent.
 */
@file:JvmName("ProductListUIKt")

package productlist.ui

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.input.nestedscroll.nestedScroll
import kotlin.math.roundToInt
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.shop.productlist.ProductListEvent
import com.norralix.android.shop.productlist.model.HotspotImage
import com.norralix.android.shop.productlist.model.ProductListPageContent
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import views.composable.ButtonStyle
import views.composable.CtaSecondaryButton
import views.composable.IconButtonSmall
import views.composable.IconButtonColor
import views.composable.ListItemDisplayFlag
import views.composable.ListItemInfo
import views.composable.PricesInfo
import views.composable.ScrollCollapse
import membership.MembershipManager
import app.compose.extensions.pxToDp
import app.util2.orZero
import app.session.ProductImageUrls
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.delay
import zentera.compose.NNImage
import org.json.JSONException
import org.json.JSONObject
import settings.compose.rememberSettingInt
import app.mapping.RemoteConfig
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString
import settings.compose.rememberSettingUrl
import app.productlist.ProductListUiState
import app.theme.dinNextRegular16
import app.theme.sText14
import app.theme.sTextBold14
import app.theme.typography
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.compose.extensions.toPriceText
import app.imageloader.preloadImage

/**
 * Shows a card's promo text 8 dp below the item above it, tagged for UI tests.
 */
@Composable
fun ListItemPromoMessage(
    promoMessage: String
) {
    Text(
        modifier = Modifier
            .testTagModifier("PLP_PROMO_DISCOUNT")
            .padding(top = 8.dp),
        text = promoMessage,
        style = typography.sText14
    )
}

/**
 * Stacks the brand banner, the collapsible hotspot banner and the product grid in one column, and
 * requests further pages when scrolling nears the end of the loaded items.
 */
@Composable
fun ProductListUI(
    productListUIState: ProductListUiState,
    lazyGridState: LazyGridState,
    callback: (ProductListEvent) -> Unit
) {
    val density = LocalDensity.current
    // How many items from the end counts as near the end; 50 unless the setting overrides it.
    val configuredThreshold = rememberSettingInt("ProductListPaginationDefaultThreshold", 50)
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // frame. Example: 120 items with threshold 50 turns true once the last visible index reaches
    // 70. With fewer items than the threshold the right side is negative, so it is true straight
    // away, also for an empty grid, where the index falls back to 0.
    val isNearEnd by remember {
        derivedStateOf {
            val layoutInfo = lazyGridState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleItem >= layoutInfo.totalItemsCount - configuredThreshold
        }
    }
    // Size.ORIGINAL loads the image at full resolution, and the fixed 48 dp height with Crop trims
    // it.
    val bannerPainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(productListUIState.brandBannerUrl)
            .size(Size.ORIGINAL)
            .build()
    )
    // Turns the painter's state flow into Compose state, so the Success check below recomposes
    // once loading ends.
    val bannerState by bannerPainter.state.collectAsState()
    // Stays 0 until the hotspot banner is measured, and stays 0 when there is no banner, so the
    // padding then comes from px alone, clamped at zero.
    val scrollOffset = remember { mutableFloatStateOf(0f) }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The banner is only shown once the brand image has loaded
        if (bannerState is AsyncImagePainter.State.Success) {
            Image(
                painter = bannerPainter,
                contentDescription = null,
                modifier = Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .height(48.dp)
                    .semantics { hideFromAccessibility() }
                    .testTagModifier("LIST_BRAND_BANNER"),
                contentScale = ContentScale.Crop
            )
        }
        // scrollOffset holds the hotspot banner's height in pixels; px is how far it has
        // collapsed (0 down to minus that height). Their sum, never below zero, becomes the
        // list's top padding in dp, with fractional pixels dropped.
        ScrollCollapse(scrollOffset) { px, nestedScrollConnection ->
            val topPadding = with(density) { (scrollOffset.floatValue + px).coerceAtLeast(0f).toInt().toDp() }
            // weight(1f) gives this box all the height left under the brand banner.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .nestedScroll(nestedScrollConnection),
                contentAlignment = Alignment.TopStart
            ) {
                // The banner is moved up by px through offset and reports its measured height back
                // into scrollOffset, which drives the padding above. Composed before the list, so
                // the list draws over it wherever they overlap.
                productListUIState.hotspotBanner?.let { banner ->
                    ProductListHotSpot(
                        banner,
                        density,
                        callback,
                        Modifier
                            .offset { IntOffset(0, px.roundToInt()) }
                            .onSizeChanged { scrollOffset.floatValue = it.height.toFloat() }
                    )
                }
                ProductListItems(
                    productListUIState = productListUIState,
                    topPadding = topPadding,
                    lazyGridState = lazyGridState,
                    density = density,
                    callback = callback
                )
            }
        }
    }

    // Keyed on isNearEnd and isLoading, so this runs when the flag flips or a load finishes. If the
    // flag is still true then, the next page is requested.
    LaunchedEffect(isNearEnd, productListUIState.isLoading) {
        // canPaginate stops requests once there are no more pages; the isLoading check keeps a
        // second request from starting while one is running.
        if (isNearEnd && productListUIState.canPaginate && !productListUIState.isLoading) {
            callback(ProductListEvent.FetchProductList)
        }
    }
}

/**
 * Lays the product grid under a header of measured height, so cards scroll behind the header and
 * show through its blur.
 */
@Composable
fun ProductListItems(
    productListUIState: ProductListUiState,
    topPadding: Dp,
    lazyGridState: LazyGridState,
    density: Density,
    callback: (ProductListEvent) -> Unit
) {
    // Shared between the grid, marked as blur source, and the header, which draws the blur effect.
    val hazeState = rememberHazeState()
    // Header height in pixels, written by the header's size callback. It is 0 on the first frame,
    // so the grid has no top content padding until the header is measured.
    var totalContentSize by remember { mutableIntStateOf(0) }
    // Set by the first card's preview so that it plays once while this composable stays composed.
    var imagePreviewShown by remember { mutableStateOf(false) }
    // Read once, with no remember keys, and reused on every recomposition.
    val tierNames = remember { RemoteConfig.map<String, String>("UnlockedTierStepToNameConversionMapping") }
    // Null when the current tier has no entry in the map; cards then show no promo message.
    val membershipName = tierNames[MembershipManager.membershipTier]

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding)
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.hazeSource(hazeState),
            state = lazyGridState,
            // Leaves room for the header above and the navigation bar below
            contentPadding = PaddingValues(
                top = with(density) { totalContentSize.toDp() },
                bottom = pxToDp(WindowInsets.navigationBars.getBottom(density))
            ),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items carry no key, so a card slot is matched by position; a product counts as
            // wishlisted when its partNumber is in the wishlist.
            itemsIndexed(productListUIState.products) { index, product ->
                ProductListCard(
                    product = product,
                    content = productListUIState.promoMessage,
                    index = index,
                    showImagePreview = index == 0 && !imagePreviewShown,
                    isWishlisted = product.partNumber in productListUIState.wishlist,
                    membershipName = membershipName,
                    onImagesPreviewed = { imagePreviewShown = true },
                    callback = callback
                )
            }
        }
        // Composed after the grid so it draws on top; the lambda stores the header height that
        // pads the grid.
        ProductListHeader(
            productListUIState,
            density,
            totalContentSize,
            lazyGridState,
            hazeState,
            { totalContentSize = it },
            callback
        )
    }
}

/**
 * Draws the count and filter button over a blurred, 80% opaque white backdrop and reports its own
 * height so the grid can pad under it.
 */
@Composable
fun ProductListHeader(
    productListUIState: ProductListUiState,
    density: Density,
    totalContentSize: Int,
    lazyGridState: LazyGridState,
    hazeState: HazeState,
    onSizeChanged: (Int) -> Unit,
    callback: (ProductListEvent) -> Unit
) {
    // Height of the filter button area in pixels, set from its size callback.
    var filterHeight by remember { mutableIntStateOf(0) }
    // While the first item is in view, the count sits below the filter button; after that the
    // offset is 0 and the count slides behind the button's opaque backing. Example: 132 px at
    // density 3 gives 44 dp, so the text gets 52 dp of top padding. toInt drops any fraction of a
    // dp.
    val countTopPadding by remember(filterHeight, lazyGridState) {
        derivedStateOf {
            if (lazyGridState.firstVisibleItemIndex == 0) {
                with(density) { filterHeight.toDp().value.toInt() }
            } else {
                0
            }
        }
    }

    val filterCta = rememberSettingString("PlpFilterLabel")
    // Empty text when the total count is unknown.
    val productCount = productListUIState.productTotalCount?.let {
        rememberSettingPlural("ProductListCount", it)
    } ?: ""

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                if (size.height != totalContentSize) {
                    onSizeChanged(size.height)
                }
            }
            // One node for accessibility services, with the filter button's click (the cleared
            // button's own click is not reachable).
            .clearAndSetSemantics {
                contentDescription = "$productCount $filterCta"
                onClick { callback(ProductListEvent.ToggleFiltersBottomSheet(true)); true }
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // Fills the header behind its content: the blur of the grid below, with the white colour
        // at 0.8 alpha on top.
        Box(
            modifier = Modifier
                .matchParentSize()
                .hazeEffect(hazeState)
                .background(SolidColor(colorResource(R.color.background_white)), alpha = 0.8f)
        )
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            Text(
                modifier = Modifier
                    .padding(top = (countTopPadding + 8).dp)
                    .testTagModifier("PLP_PRODUCT_COUNT"),
                text = productCount,
                style = typography.dinNextRegular16.copy(color = colorResource(R.color.textview_black))
            )
            // Its measured height feeds countTopPadding; it is composed after the count text, so
            // it covers the text when the two overlap.
            Box(
                modifier = Modifier.onSizeChanged { filterHeight = it.height }
            ) {
                // Opaque white behind the button, so a count text slid under it stays hidden.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(colorResource(R.color.background_white))
                )
                CtaSecondaryButton(
                    text = filterCta,
                    style = ButtonStyle.GREY,
                    startIconRes = R.drawable.icn_refine,
                    testTag = "PLP_FILTER_CTA"
                ) {
                    callback(ProductListEvent.ToggleFiltersBottomSheet(true))
                }
            }
        }
    }
}

/**
 * Shows a remote hotspot image and places tappable, labelled regions over it, each sending its
 * action string through onClick.
 */
@Composable
fun ProductListHotSpot(
    image: HotspotImage,
    density: Density,
    onClick: (ProductListEvent) -> Unit,
    modifier: Modifier
) {
    // Rendered size in pixels, IntSize.Zero until the first measure, so regions use the real size
    // only from the next frame.
    var imageSize by remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { imageSize = it }
            .testTagModifier("PLP_HOTSPOT_BANNER")
    ) {
        // The URL template's {ID} placeholder is replaced with this image's id.
        val imageUrl = rememberSettingUrl(
            "ImageHotspotUrl",
            settingsNamespace = persistentMapOf("{ID}" to image.imageId)
        )

        NNImage(
            imageUrl,
            Modifier.fillMaxWidth(),
            image.contentDescription,
            contentScale = ContentScale.FillWidth
        )

        // Action areas are given as percentages of the rendered image size
        image.actions.forEach { action ->
            val width = action.width / 100f * with(density) { (imageSize.width - 1).toDp() }
            // Example: width 50 on an image 1001 px wide at density 2.5 gives 50 / 100 × 400 dp =
            // 200 dp; x 10 gives 40 dp, placed at 41 dp after the 1 dp inset.
            val height = action.height / 100f * with(density) { (imageSize.height - 1).toDp() }
            val x = action.x / 100f * with(density) { (imageSize.width - 1).toDp() }
            val y = action.y / 100f * with(density) { (imageSize.height - 1).toDp() }
            // Transparent box: it draws nothing, only catching taps without a ripple and giving
            // accessibility a label.
            Box(
                modifier = Modifier
                    .offset(x = 1.dp + x, y = 1.dp + y)
                    .width(width)
                    .height(height)
                    .noRippleClickable { onClick(ProductListEvent.ActionCallback(action.action)) }
                    .semantics { contentDescription = action.contentDescription }
            )
        }
    }
}

/**
 * One grid card: swipeable images with a wishlist toggle, then the details. It reports taps,
 * wishlist clicks and visibility changes, each with the grid index.
 */
@Composable
fun ProductListCard(
    product: ProductListResponseProduct,
    content: ProductListPageContent?,
    index: Int,
    showImagePreview: Boolean,
    isWishlisted: Boolean,
    membershipName: String?,
    onImagesPreviewed: () -> Unit,
    callback: (ProductListEvent) -> Unit
) {
    val context = LocalContext.current

    // Keyed on product, so a slot reused for another product gets fresh URLs with the list image
    // parameters added.
    val primaryImageURL = remember(product) {
        product.imageUrl?.let { ProductImageUrls.addImageUrlParameters(it, "ProductListImageParameters") }
    }

    val altImageURL = remember(product) {
        product.altImageUrl?.let { ProductImageUrls.addImageUrlParameters(it, "ProductListImageParameters") }
    }

    // Holds 0, 1 or 2 URLs, primary first; the pager's page count reads its size.
    val imageURLs = listOfNotNull(primaryImageURL, altImageURL)

    val pagerState = rememberPagerState { imageURLs.size }

    // With no price data there are no prices (null). With price data, any single missing price
    // becomes an empty string.
    val priceTexts = remember(product) {
        val prices = product.getPrices()
        if (prices != null) {
            Triple(
                prices.price?.toPriceText() ?: "",
                prices.wasPrice?.toPriceText() ?: "",
                prices.wasWasPrice?.toPriceText() ?: ""
            )
        } else {
            null
        }
    }

    // The unlocked discounts are a JSON object keyed by membership name
    val promoMessage = remember(content, product.unlockedPromoDiscount) {
        // Malformed JSON is treated like no discounts, so no promo is shown.
        val discounts = try {
            product.unlockedPromoDiscount?.let { JSONObject(it) }
        } catch (e: JSONException) {
            null
        }
        val promoCode = if (membershipName != null) {
            // optString gives an empty string for a missing key, and that becomes null here.
            discounts?.optString(membershipName)?.takeUnless { it.isEmpty() }
        } else {
            null
        }
        if (promoCode != null && content != null) {
            // A promo needs both a non-empty code for this membership and page content to turn it
            // into text.
            content.getMessageText(promoCode)
        } else {
            null
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onVisibilityChanged { visible ->
                // Reported each time the card turns visible or hidden; the view model keeps the
                // products on screen until it tracks them.
                callback(ProductListEvent.ProductListTrackingCallback(product, index, promoMessage, visible))
            }
            .noRippleClickable {
                callback(ProductListEvent.GoToProduct(product, index, promoMessage))
            }
            .background(colorResource(R.color.background_white))
    ) {
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            // Semantics are cleared so pages are not read one by one; the card's own click still
            // covers the tap.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.clearAndSetSemantics { }
            ) { page ->
                NNImage(imageURLs[page], Modifier.fillMaxSize(), null)
            }
            // The filled or outline icon follows isWishlisted; the click passes the primary URL,
            // which may be null.
            IconButtonSmall(
                if (isWishlisted) R.drawable.icn_wishlist_pdp_on else R.drawable.icn_wishlist_pdp_off,
                PaddingValues(8.dp),
                IconButtonColor.WHITE,
                testTag = "LIST_CARD_ICON"
            ) {
                callback(ProductListEvent.WishlistIconClicked(product, primaryImageURL, context))
            }
        }
        ProductListCardDetails(
            product = product,
            prices = priceTexts,
            promoMessage = promoMessage
        )
    }

    // Runs when the product changes. It preloads the alternative image and returns the pager to
    // page 0, so a slot now showing another product starts on its primary image.
    LaunchedEffect(product) {
        altImageURL?.let { url ->
            context.preloadImage(url)
        }
        pagerState.scrollToPage(0)
    }

    // Briefly reveals the alternative image to hint that the card can be swiped
    LaunchedEffect(Unit) {
        // Only the card passed showImagePreview, the first item until a preview has run, and only
        // when it has two images.
        if (showImagePreview && imageURLs.size > 1) {
            // Marked before the delays, so the preview does not repeat even if the card leaves
            // composition mid-animation.
            onImagesPreviewed()
            delay(1000)
            // After one second, moves toward page 1 with a -0.3 page offset over 1000 ms, waits
            // 200 ms, then returns to page 0 over 500 ms.
            pagerState.animateScrollToPage(1, -0.3f, tween(1000))
            delay(200)
            pagerState.animateScrollToPage(0, animationSpec = tween(500))
        }
    }
}

/**
 * Shows brand and name, prices, a colour count label, the promo message and the display flag under
 * a card's images.
 */
@Composable
fun ProductListCardDetails(
    product: ProductListResponseProduct,
    prices: Triple<String, String, String>?,
    promoMessage: String?
) {
    // Counts distinct colour names across variants; variants without colourInfo share one null
    // entry. Example: red, red, blue and one without colour gives 3. With no variants, orZero
    // gives 0.
    val colourCount = remember(product) {
        product.variants?.distinctBy { it.colourInfo?.name }?.size
    }.orZero()

    Column(
        modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
    ) {
        ListItemInfo(product.brandInfo?.name, product.subBrand, product.name)
        // prices may be null; the three tags label the current, was and was-was prices, in that
        // order.
        PricesInfo(
            prices,
            typography.sTextBold14,
            Modifier.padding(top = 8.dp),
            Triple("LIST_CARD_PRICE_TAG", "LIST_CARD_WAS_PRICE", "LIST_CARD_WAS_WAS_PRICE"),
            8.dp,
            maxLines = 2
        )
        // Only shown when there is more than one colour; {COUNT} in the label is replaced with the
        // number.
        if (colourCount > 1) {
            Text(
                text = rememberSettingString(
                    "ProductListColoursLabel",
                    replacements = persistentMapOf("{COUNT}" to colourCount.toString())
                ),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTagModifier("LIST_CARD_COLOURS_LABEL"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.sText14.copy(color = colorResource(R.color.list_item_colour_count))
            )
        }
        promoMessage?.let { ListItemPromoMessage(it) }
        // Shown last, and only when the product has a flag.
        product.displayFlag?.let { ListItemDisplayFlag(it) }
    }
}
