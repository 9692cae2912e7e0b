/*
 * Renders a horizontal carousel of bundle products on the product details page and sends its
 * tracking events. The top-level composable lays out a title and a LazyRow of fixed-width cards.
 * Each card reports its content height back up, so the row can pad every card to the tallest one
 * and line up the call-to-action buttons. A tap on a card or its button opens a bundle bottom
 * sheet through bottomSheetCallback and sends an item-viewed event through callback. One effect
 * sends a single carousel tracking event when the row's top position falls inside a threshold
 * window, and another reports the cards that are visible enough after each scroll.
 */
package shop.productdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsSection
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.BundleProductType
import app.productdetails.ProductDetailsUiState
import app.session.ProductImageUrls
import app.theme.avalonDemi16
import app.theme.dinNextMedium14
import app.theme.dinNextRegular14
import app.theme.typography
import app.compose.extensions.noRippleClickable
import app.compose.extensions.pxToDp
import settings.compose.rememberSettingString
import settings.NNSettingsUrl
import app.ui.ComposeTag
import views.composable.ButtonType
import views.composable.CtaPrimaryButton
import views.composable.PricesInfo
import views.composable.Progress

@Composable
fun ProductDetailsBundleCarousel(
    productDetailsUIState: ProductDetailsUiState,
    pdpBundleCarouselItemSize: Int,
    bundleCarouselTopYCoordinate: Int,
    carouselTopYCoordCallback: (Float) -> Unit,
    callback: (ProductDetailsEvent) -> Unit,
    bottomSheetCallback: (ProductDetailsSection) -> Unit,
) {
    val density = LocalDensity.current
    val filteredBundleData = productDetailsUIState.filteredBundleData
    // Nothing is composed for a null or empty list, so the remembered state below exists only
    // while there is bundle data.
    if (filteredBundleData.isNullOrEmpty()) return
    val listState = rememberLazyListState()
    // Despite its name, this holds the tallest card content height in pixels seen so far. Items
    // only ever raise it through sendIndex with maxOf, so it never shrinks while the carousel
    // stays composed.
    var maxCarouselIndex by remember { mutableIntStateOf(0) }
    var carouselTopYCoord by remember { mutableFloatStateOf(0f) }
    // Holds the LazyRow's own height in pixels, taken from onGloballyPositioned, and the tracking
    // window uses it.
    var trackIndex by remember { mutableIntStateOf(0) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .then(ComposeTag.of("ProductDetailsBundleCarousel"))
            .background(colorResource(R.color.pdp_bundles_carousel_background))
            .fillMaxWidth()
            .padding(vertical = 64.dp),
    ) {
        val bundles = rememberSettingString("BundlesCompleteTheSetCarouselTitle")
        Text(
            text = bundles,
            modifier = Modifier.padding(start = 16.dp, top = 64.dp, end = 16.dp, bottom = 16.dp),
            style = typography.h1,
        )
        LazyRow(
            modifier = Modifier
                .then(ComposeTag.of("ProductDetailsBundleCarousel"))
                .onGloballyPositioned {
                    // Each layout pass refreshes the row height and its top edge in root
                    // coordinates. The top value goes to the parent and is also stored locally for
                    // the tracking effect.
                    trackIndex = it.size.height
                    it.boundsInRoot()
                        .top
                        .also { top -> carouselTopYCoordCallback(top) }
                        .also { top ->
                            carouselTopYCoord = top
                        }
                },
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The index passed to the bottom sheet and the viewed event is the position in
            // filteredBundleData. The sendIndex lambda is remembered per item, so it keeps the
            // same identity across recompositions and raises the shared maximum height.
            itemsIndexed(filteredBundleData) { index, product ->
                ProductDetailsBundleItem(
                    product = product,
                    colourLabel = productDetailsUIState.selectedColour?.label,
                    maxCarouselIndex = maxCarouselIndex,
                    sendIndex = remember { { size: Int -> maxCarouselIndex = maxOf(maxCarouselIndex, size) } },
                    onClick = {
                        bottomSheetCallback(
                            ProductDetailsSection.Bundles(
                                bundleProduct = product,
                                index = index,
                            ),
                        )
                        callback(
                            ProductDetailsEvent.UiEvent.BundlesCarouselItemViewed(
                                bundleProduct = product,
                                index = index,
                            ),
                        )
                    },
                )
            }
        }
    }

    // Sends the carousel tracking once the position 0 falls between the upper and lower thresholds of the carousel
    LaunchedEffect(bundleCarouselTopYCoordinate) {
        // Does nothing once the UI state says carousel tracking was already sent, so the event
        // goes out at most once per such state.
        if (productDetailsUIState.sendBundleCarouselItemsTracking) return@LaunchedEffect
        // The window runs from the top minus the item size plus about 66% of the row height, up to
        // the top plus about 34% of the row height. With top 100, row 1000 and item size 500 it is
        // 260..440, which holds no 0. With top -300 it becomes -140..40, and tracking fires.
        val secondLastItem = carouselTopYCoord + trackIndex * (1 - 0.66)
        val thirdLastItem = carouselTopYCoord - pdpBundleCarouselItemSize + trackIndex * 0.66
        // An inverted range counts as empty, and then nothing is sent.
        val trackingRange = (thirdLastItem..secondLastItem).takeUnless { it.isEmpty() } ?: return@LaunchedEffect
        if (0.0 in trackingRange) {
            callback(
                ProductDetailsEvent.UiEvent.BundlesCarouselSendTracking,
            )
        }
    }

    // Holds -50dp, the lowest value the first item's offset is allowed to report below.
    var bundleShortHeight by remember { mutableFloatStateOf(-50f) }

    // Takes the first visible item's offset in dp, held at -50 or above: an offset of -20dp gives
    // -20, and -80dp gives -50. Because derivedStateOf notifies only on change, scrolling further
    // past -50dp does not restart the effect below until the first visible item changes.
    val partiallyHiddenIndex by remember {
        derivedStateOf {
            val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull()
            val itemOffsetDp = with(density) { (firstVisibleItem?.offset ?: 0).toDp().value }
            if (itemOffsetDp > bundleShortHeight) itemOffsetDp else bundleShortHeight
        }
    }
    // Reports the visible items, leaving out the last one when less than a third of it is shown
    LaunchedEffect(
        partiallyHiddenIndex,
        filteredBundleData,
    ) {
        // Works on a mutable copy so the trailing item can be dropped without touching the list
        // state's own data.
        listState.layoutInfo.visibleItemsInfo.toMutableList().also { infos ->
            val lastItemInfo = infos.lastOrNull() ?: return@LaunchedEffect
            // Drops the last item when a third of its width would end past the viewport length.
            // With viewport 1080, offset 900 and size 720: 900 + 237.6 = 1137.6 > 1080, so it is
            // left out.
            if (lastItemInfo.offset + lastItemInfo.size * 0.33
                > listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset
            ) {
                infos.removeAt(infos.lastIndex)
            }
        }.forEach { info ->
            filteredBundleData.getOrNull(info.index)
                ?.also {
                    // Every remaining item that maps to a product is reported again each time this
                    // effect reruns, with no deduplication here.
                    callback(
                        ProductDetailsEvent.UiEvent.BundlesCarouselItemViewed(
                            bundleProduct = it,
                            index = info.index,
                        ),
                    )
                }
        }
    }
}

/**
 * Shows the image, brand, name and prices of one bundle product, and the parent item decides the
 * card's width and outer padding.
 */
@Composable
private fun ProductDetailsBundleContent(
    product: BundleProduct,
    colourLabel: String?,
) {
    // we should show from and to prices as per pdp only if there is only one price available,
    // otherwise default formattedLowestPriceText should be used to show it.
    val prices = remember(product) {
        // Exactly one price uses the product's from/to triple. Zero or several prices fall back to
        // a single lowest-price text with the other two slots null.
        when (product.prices.size) {
            1 -> product.formattedLowestPrices
            else -> Triple(product.formattedLowestPriceText, null, null)
        }
    }

    ProductDetailsBundleImage(product, colourLabel)

    Text(
        modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 8.dp),
        text = remember(product) { product.brand.toString() },
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = typography.avalonDemi16,
    )
    Text(
        modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 8.dp),
        text = remember(product) { product.name.toString() },
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = typography.dinNextRegular14,
    )
    // Null parts of the triple become empty strings before they reach PricesInfo.
    PricesInfo(
        prices = Triple(prices.first.orEmpty(), prices.second.orEmpty(), prices.third.orEmpty()),
        style = typography.dinNextMedium14,
        modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
        horizontalSpacing = 12.dp,
        verticalSpacing = 8.dp,
    )
}

/**
 * Shows the product image over a progress indicator in a box 0.75 as wide as it is tall, so a
 * 240dp card gets a 320dp-tall image.
 */
@Composable
private fun ProductDetailsBundleImage(
    product: BundleProduct,
    colourLabel: String?,
) {
    val imageUrl = remember(product, colourLabel) {
        // Uses the variant whose colour name matches the selected colour label, otherwise the
        // first variant. When there are no variants or the chosen one has no default image, the
        // URL stays null.
        val selected = product.variants?.let { list ->
            list.find { colourLabel != null && it.colourInfo?.name == colourLabel } ?: list.firstOrNull()
        }
        // Fills the image path and scaled width into the URL template stored under this settings
        // key.
        selected?.media?.formattedData?.defaultImage?.let { image ->
            NNSettingsUrl(
                key = "ProductDetailSuperGraphImageURL",
                params = mapOf(
                    "{IMAGE_PATH}" to image,
                    "{WIDTH}" to ProductImageUrls.getScaledWidth(true),
                ),
            )
        }
    }
    val context = LocalContext.current
    // Size.ORIGINAL asks Coil for the image at its source size, not scaled to the box.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .build(),
    )

    val painterState by painter.state.collectAsState()
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .then(ComposeTag.of("ProductDetailsBundleImage"))
            .fillMaxWidth()
            .aspectRatio(0.75f),
    ) {
        // The progress indicator stays drawn under the image in every state. While loading, or
        // after an error, it is the only thing visible.
        Progress()
        // The image is added only after a successful load, so a failed request leaves the box
        // showing just the progress indicator.
        if (painterState is AsyncImagePainter.State.Success) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .then(ComposeTag.of("ProductDetailsBundleImage"))
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Draws one 240dp card: content, a filler spacer, then a button. The whole card and the button
 * both run the same onClick.
 */
@Composable
private fun ProductDetailsBundleItem(
    product: BundleProduct,
    colourLabel: String?,
    maxCarouselIndex: Int,
    sendIndex: (Int) -> Unit,
    onClick: () -> Unit,
) {
    // Holds the measured content height in pixels, and it stays 0 until the first onSizeChanged.
    var itemHeight by remember { mutableIntStateOf(0) }
    // The spacer height is the shared maximum minus this card's content height, recomputed when
    // either key changes. Content 600px with a tallest 720px gives a 120px spacer, so every button
    // sits at the same height.
    var extraHeight by remember(itemHeight, maxCarouselIndex) {
        mutableIntStateOf(maxCarouselIndex - itemHeight)
    }
    // Chooses the settings key for the button text from the bundle type, and rememberSettingString
    // resolves it below.
    val ctaLabel = remember(product) {
        when (product.bundleProductType) {
            BundleProductType.ADD_TO_BAG -> "PdpBundleBottomSheetSingleVariantTitle"
            BundleProductType.COLOUR -> "PdpBundleBottomSheetColourVariantTitle"
            BundleProductType.SIZE -> "PdpBundleBottomSheetSizeVariantTitle"
        }
    }
    // The test tag follows the same bundle type choice as the label.
    val ctaClickEventLabel = remember(product) {
        when (product.bundleProductType) {
            BundleProductType.ADD_TO_BAG -> "PDP_BUNDLE_CAROUSEL_ATB"
            BundleProductType.COLOUR -> "PDP_BUNDLE_CAROUSEL_COLOUR"
            BundleProductType.SIZE -> "PDP_BUNDLE_CAROUSEL_SIZE"
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .then(ComposeTag.of("ProductDetailsBundleItem"))
            .width(240.dp)
            .noRippleClickable(
                onClick = onClick,
            ).background(colorResource(R.color.pdp_bundles_carousel_item_background)),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .then(ComposeTag.of("ProductDetailsBundleItem"))
                .onSizeChanged { size ->
                    itemHeight = size.height
                    // Every size change is sent up, and a card taller than any before raises the
                    // shared maximum for all cards.
                    sendIndex(itemHeight)
                },
        ) {
            ProductDetailsBundleContent(
                product = product,
                colourLabel = colourLabel,
            )
        }
        // pxToDp converts the pixel difference to dp for the height modifier.
        Spacer(
            modifier = Modifier
                .then(ComposeTag.of("ProductDetailsBundleItem"))
                .height(extraHeight.pxToDp()),
        )
        CtaPrimaryButton(
            text = rememberSettingString(ctaLabel),
            type = ButtonType.BLACK,
            testTag = ctaClickEventLabel,
            onClick = { onClick() },
        )
    }
}
