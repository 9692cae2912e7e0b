/*
 * Shows a wishlist as a lazy vertical grid of product cards, with an optional full-width subtitle
 * row, and asks for the next page once the last visible item nears the end of the grid.
 * WishlistItems owns the grid state, one viewport bounds holder and a map of measured card heights
 * keyed by product index, and hands all three down through WishlistGridItem to the card
 * composables. On the home route each card writes its pixel height into the map and reads its row
 * partner's height, so the two cards of a pair draw at the taller height. On the board-detail
 * route cards keep their natural height and show an image carousel. Taps, visibility, deletes and
 * CTA presses all leave as WishlistEvent values through the single uiEventCallback, and the CTA is
 * chosen from the item's NotificationAction status.
 */
package app.wishlist.composable

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.R
import com.norralix.android.wishlist.SheetType
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistRoute
import com.norralix.android.wishlist.WishlistUIProduct
import com.norralix.android.wishlist.model.WishlistProduct
import views.composable.ButtonType
import views.composable.CircleColourSwatch
import views.composable.CtaSecondaryButton
import views.composable.IconButtonSmall
import views.composable.ListItemDisplayFlag
import views.composable.ListItemImage
import views.composable.ListItemInfo
import views.composable.PricesInfo
import views.composable.Progress
import app.compose.extensions.pxToDp
import app.imageloader.preloadImage
import kotlin.math.max
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import settings.compose.rememberSettingInt
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString
import app.wishlist.NotificationAction
import views.composable.IconButtonColor
import shop.productdetails.composable.StockMessaging
import shop.productdetails.composable.StockCountText
import shop.productdetails.composable.StockCountType
import app.theme.AppTypography as Typography
import app.theme.sText14
import app.theme.sTextBold14
import app.util2.orZero

@Composable
fun WishlistItems(
    wishlistProducts: List<WishlistUIProduct>,
    itemsCount: Int?,
    columns: Int,
    uiEventCallback: (WishlistEvent) -> Unit,
    paginateCallback: () -> Unit,
) {
    // An empty list renders nothing at all: no subtitle, no background and no pagination check.
    if (wishlistProducts.isEmpty()) return

    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    // Every card gets this same holder, so onVisibilityChanged measures each card against the
    // grid's own bounds, which the layoutBounds modifier on the grid records.
    val viewportBounds = remember { LayoutBoundsHolder() }
    // Heights are keyed by product index, and the map is rebuilt whenever the list size changes,
    // so heights measured for a list of a different length are dropped.
    val layoutBounds = remember(wishlistProducts.size) { mutableStateMapOf<Int, Int>() }
    // A null count means no subtitle row is added to the grid.
    val subtitle =
        itemsCount?.let { rememberSettingPlural("WishlistItemsSubtitleFormat", it) }

    val espace24 = 24.dp
    val espace16 = 16.dp
    // The bottom inset of the navigation bar is read in pixels and converted to dp, then added to
    // 24dp so the last row clears the system bar.
    val bottomPadding = espace24 + WindowInsets.navigationBars.getBottom(density).pxToDp()

    // Pagination threshold in grid items, defaulting to 10 when the setting gives no value.
    val pagination = rememberSettingInt("WishlistPaginationThreshold", 10)

    // derivedStateOf makes readers react only when the boolean flips, not on every scroll frame.
    // For example, with 30 grid items (the subtitle row counts as one) and a threshold of 10, it
    // turns true once the last visible index reaches 20. With no visible items the index falls
    // back to 0, so a grid of 10 items or fewer is true at once.
    val triggerPagination by remember {
        derivedStateOf {
            val layoutInfo = gridState.layoutInfo
            val index = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            index >= layoutInfo.totalItemsCount - pagination
        }
    }

    // Keyed on the flag, so paginateCallback runs once each time the flag becomes true; while it
    // stays true, no further calls are made.
    LaunchedEffect(triggerPagination) { if (triggerPagination) paginateCallback() }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxSize()
            .layoutBounds(viewportBounds)
            .background(colorResource(R.color.background_white)),
        state = gridState,
        contentPadding = PaddingValues(espace16, espace24, espace16, bottomPadding),
        verticalArrangement = Arrangement.spacedBy(espace24),
        horizontalArrangement = Arrangement.spacedBy(espace16),
    ) {
        subtitle?.let {
            // The subtitle spans every column, so the products start on a fresh row.
            item(span = { GridItemSpan(columns) }) {
                Text(text = it)
            }
        }
        // The index passed down is the position in wishlistProducts, not the grid position, so the
        // subtitle row does not shift the height keys or the pairing.
        itemsIndexed(wishlistProducts) { index, item ->
            WishlistGridItem(
                wishlistItem = item,
                index = index,
                layoutBounds = layoutBounds,
                density = density,
                viewportBounds = viewportBounds,
                uiEventCallback = uiEventCallback,
            )
        }
    }
}

/**
 * Picks the card for the item's route. The home route gets the paired equal-height card. The
 * board-detail route gets a card with Dp.Unspecified height and no size callback, so it keeps its
 * natural height.
 */
@Composable
private fun LazyGridItemScope.WishlistGridItem(
    wishlistItem: WishlistUIProduct,
    index: Int,
    layoutBounds: MutableMap<Int, Int>,
    density: Density,
    viewportBounds: LayoutBoundsHolder,
    uiEventCallback: (WishlistEvent) -> Unit,
) {
    when (wishlistItem.type) {
        WishlistRoute.WishlistHomeRoute -> {
            WishlistTwoColumnCard(
                wishlistItem = wishlistItem,
                index = index,
                layoutBounds = layoutBounds,
                density = density,
                viewportBounds = viewportBounds,
                uiEventCallback = uiEventCallback,
            )
        }

        is WishlistRoute.WishlistBoardDetailRoute -> {
            WishlistCard(
                wishlistItem = wishlistItem,
                height = Dp.Unspecified,
                viewportBounds = viewportBounds,
                uiEventCallback = uiEventCallback,
            )
        }
    }
}

/**
 * Pairing is fixed by index parity and ignores the columns argument: index 4 pairs with 5 and 5
 * pairs with 4. The last item of an odd-length list pairs with an index that has no entry.
 */
@Composable
private fun LazyGridItemScope.WishlistTwoColumnCard(
    wishlistItem: WishlistUIProduct,
    index: Int,
    layoutBounds: MutableMap<Int, Int>,
    density: Density,
    viewportBounds: LayoutBoundsHolder,
    uiEventCallback: (WishlistEvent) -> Unit,
) {
    // The card shares its height with its neighbour in the same row.
    val pairIndex = remember(index) { if (index % 2 == 0) index + 1 else index - 1 }

    // Reading these entries from the snapshot state map subscribes this card to them, so it
    // recomposes when its own height or its partner's height is recorded.
    val itemSize = layoutBounds[index]
    val pairSize = layoutBounds[pairIndex]

    // Until this card's own height is known, the card keeps its natural height. After that it
    // takes the larger pixel height, converted to dp. For example, 600px and 720px at density 3
    // give 240dp. A missing partner height counts as 0 through orZero, so the card's own height is
    // used.
    val sharedHeight = remember(itemSize, pairSize) {
        val size = layoutBounds[index] ?: return@remember Dp.Unspecified
        with(density) {
            max(
                a = size,
                b = layoutBounds[pairIndex].orZero()
            ).toDp()
        }
    }

    // The callback stores the measured height in pixels under this card's index, which feeds the
    // sharedHeight calculation of this card and its partner.
    WishlistCard(
        wishlistItem = wishlistItem,
        height = sharedHeight,
        viewportBounds = viewportBounds,
        uiEventCallback = uiEventCallback,
        onSizeChanged = { height -> layoutBounds[index] = height },
    )
}

/**
 * Builds a card as a column: image area, details, a flexible spacer, then the CTA. A fixed height
 * is applied only when one is given. A pointer tap and the accessibility click action both send
 * WishlistItemGotoPdpClicked. WishlistItemViewed is sent each time at least a third of the card
 * becomes visible inside the grid's viewport.
 */
@Composable
private fun LazyGridItemScope.WishlistCard(
    wishlistItem: WishlistUIProduct,
    height: Dp,
    viewportBounds: LayoutBoundsHolder,
    uiEventCallback: (WishlistEvent) -> Unit,
    onSizeChanged: ((Int) -> Unit)? = null,
) {
    val product = wishlistItem.product

    val a11yDescription = rememberSettingString("A11yWishlistViewProductDetails")

    // True for single-SKU products or when a SKU is set. It decides whether the colour swatch and
    // the reported quantity are shown.
    val showQuantity = remember(product) {
        (product.variantsType == SheetType.SingleSkuProduct) || (product.sku != null)
    }

    // The size callback is attached only when a caller supplies one, so board-detail cards never
    // write into the height map.
    Column(
        modifier = (if (height != Dp.Unspecified) Modifier.height(height) else Modifier)
            .background(colorResource(R.color.background_white))
            .noRippleClickable(onClick = { uiEventCallback(WishlistEvent.WishlistItemEvent.WishlistItemGotoPdpClicked(wishlistItem)) })
            .let { modifier ->
                onSizeChanged?.let { modifier.onSizeChanged { size -> onSizeChanged(size.height) } } ?: modifier
            }
            .onVisibilityChanged(minFractionVisible = 0.33f, viewportBounds = viewportBounds) { isVisible ->
                if (isVisible) uiEventCallback(WishlistEvent.WishlistItemEvent.WishlistItemViewed(wishlistItem))
            }
            .animateItem()
            .semantics(mergeDescendants = true) {
                onClick(label = a11yDescription ?: "") {
                    uiEventCallback(WishlistEvent.WishlistItemEvent.WishlistItemGotoPdpClicked(wishlistItem))
                    // Returning true reports the accessibility action as handled.
                    true
                }
            },
    ) {
        // The home route shows one image with a remove icon, and the board-detail route shows a
        // carousel. Both paths send DeleteProduct for the same item.
        when (wishlistItem.type) {
            WishlistRoute.WishlistHomeRoute -> {
                ListItemImage(product.imageUrl, iconRes = R.drawable.icn_remove_button) {
                    uiEventCallback(WishlistEvent.DeleteProduct(wishlistItem))
                }
            }

            is WishlistRoute.WishlistBoardDetailRoute -> {
                WishlistImageCarousel(product.carouselImageUrls) {
                    uiEventCallback(WishlistEvent.DeleteProduct(wishlistItem))
                }
            }
        }

        WishlistItemDetails(
            product = product,
            showQuantity = showQuantity,
        )

        // The weighted spacer takes up any extra height, so when a card is stretched to its
        // partner's height the two CTAs line up at the bottom.
        Spacer(Modifier.weight(1f))

        WishlistItemCTA(
            wishlistItem = wishlistItem,
            uiEventCallback = uiEventCallback,
        )
    }
}

@Composable
private fun WishlistItemDetails(
    product: WishlistProduct,
    showQuantity: Boolean,
) {
    // A null skuAvailableQuantity does not by itself mark the product out of stock; only inStock
    // being false or an exact 0 does.
    val isOutOfStock = !product.inStock || product.skuAvailableQuantity == 0

    // Holds a colour resource id, not a colour; each child resolves it with colorResource.
    val textColour = remember(isOutOfStock) {
        if (isOutOfStock) R.color.wishlist_oos_text else R.color.textview_black
    }

    Column(modifier = Modifier) {
        ListItemInfo(
            product.brand,
            product.subBrand,
            product.name,
            textColour,
        )

        ExtendedWishlistInfo(
            product = product,
            textColour = textColour,
            showQuantity = showQuantity,
        )
    }
}

@Composable
private fun WishlistItemCTA(
    wishlistItem: WishlistUIProduct,
    uiEventCallback: (WishlistEvent) -> Unit,
) {
    // A DISABLED status returns before anything is drawn, so the card has no CTA at all.
    val state = remember(wishlistItem.status) {
        wishlistItem.status.takeIf { it != NotificationAction.DISABLED }
    } ?: return

    // The managed-variant and personalise states get a secondary button labelled from the
    // state's setting key.
    val secondaryCta = when (state) {
        NotificationAction.MANAGED_VARIANT -> Triple(
            R.drawable.icn_notification_bell,
            WishlistEvent.PrimaryCTAClicked(wishlistItem),
            "WISHLIST_MANAGE_CTA",
        )

        NotificationAction.PERSONALISE -> Triple(
            null,
            WishlistEvent.GoToPDP(wishlistItem.product),
            "WISHLIST_PERSONALISE_ME_CTA",
        )

        else -> null
    }

    if (secondaryCta != null) {
        // The triple holds the end icon, the event to send and the test tag. Managed-variant sends
        // PrimaryCTAClicked, and personalise sends GoToPDP with the bare product.
        val (icon, event, testTag) = secondaryCta
        CtaSecondaryButton(
            text = rememberSettingString(state.settingKey),
            endIconRes = icon,
            paddingValues = PaddingValues(top = 12.dp),
            testTag = testTag,
            onClick = { uiEventCallback(event) },
        )
        return
    }

    // Every other status uses the primary CTA. Its click always sends PrimaryCTAClicked, so the
    // event handler must tell the cases apart from the item's status.
    WishlistCTA(
        state.settingKey,
        getWishlistCTADetails(state),
        Modifier.padding(top = 12.dp),
    ) { uiEventCallback(WishlistEvent.PrimaryCTAClicked(wishlistItem)) }
}

/**
 * Maps a status to button type, spinner, trailing icon and test tag. Fields not set here take the
 * defaults of WishlistCtaDetails; ADDING_TO_BAG, for example, sets no buttonType.
 */
@Composable
private fun getWishlistCTADetails(state: NotificationAction): WishlistCtaDetails =
    when (state) {
        // The adding and removing states show a loading button. Any state not listed gets the
        // plain default CTA.
        NotificationAction.ADDED_NOTIFICATION -> WishlistCtaDetails(
            buttonType = ButtonType.BLACK,
            trailingIconRes = R.drawable.icn_notification_bell_white,
            testTag = "WISHLIST_NOTIFY_REMOVE_CTA",
        )

        NotificationAction.ADDING_NOTIFICATION -> WishlistCtaDetails(
            buttonType = ButtonType.BLACK,
            isSpinning = true,
            trailingIconRes = R.drawable.icn_recycle_white,
            testTag = "WISHLIST_ADDING_NOTIFICATION_CTA",
        )

        NotificationAction.ADDING_TO_BAG -> WishlistCtaDetails(
            isSpinning = true,
            trailingIconRes = R.drawable.icn_recycle_black,
            testTag = "WISHLIST_CTA",
        )

        NotificationAction.OOS -> WishlistCtaDetails(
            buttonType = ButtonType.BLACK,
            trailingIconRes = R.drawable.icn_notification_bell_white,
            testTag = "WISHLIST_NOTIFY_CTA",
        )

        NotificationAction.REMOVING_NOTIFICATION -> WishlistCtaDetails(
            buttonType = ButtonType.BLACK,
            isSpinning = true,
            trailingIconRes = R.drawable.icn_recycle_white,
            testTag = "WISHLIST_REMOVING_NOTIFICATION_CTA",
        )

        else -> WishlistCtaDetails(testTag = "WISHLIST_CTA")
    }

@Composable
private fun ExtendedWishlistInfo(
    product: WishlistProduct,
    @ColorRes textColour: Int,
    showQuantity: Boolean,
) {
    // Examples: showQuantity true with 3 available gives 3. showQuantity false and out of stock
    // gives 0. showQuantity false and in stock gives null, so no stock text is shown. showQuantity
    // true with a null quantity falls through to the inStock check.
    val stockCount = remember(product, showQuantity) {
        product.skuAvailableQuantity?.takeIf { showQuantity }
            ?: if (product.inStock) null else 0
    }

    // The colour swatch shows only when showQuantity is true, even if the product has a SKU
    // colour.
    val colour = if (showQuantity) product.skuColour else null
    colour?.let {
        CircleColourSwatch(
            colour.swatch,
            colour.name,
            Modifier
                .testTagModifier("WISHLIST_COLOUR_SWATCH")
                .padding(top = 8.dp),
            Typography.sText14.copy(color = colorResource(textColour)),
        )
    }
    product.skuSize?.let {
        Text(
            text = it,
            modifier = Modifier
                .testTagModifier("WISHLIST_SIZE")
                .padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.sText14.copy(color = colorResource(textColour)),
        )
    }

    // The second and third price strings are nullable and become empty strings. The three test
    // tags follow the same order: current, was and was-was.
    PricesInfo(
        product.formattedLowestPrices.let { Triple(it.first, it.second.orEmpty(), it.third.orEmpty()) },
        Typography.sTextBold14.copy(color = colorResource(textColour)),
        Modifier.padding(top = 8.dp),
        Triple("LIST_CARD_PRICE_TAG", "LIST_CARD_WAS_PRICE", "LIST_CARD_WAS_WAS_PRICE"),
        8.dp,
        maxLines = 2,
    )

    // Shown for any non-null count, including 0 for out-of-stock products. It uses the plain
    // sText14 style rather than textColour.
    stockCount?.let {
        StockCountText(
            it,
            StockMessaging(StockCountType.SELECTOR),
            Modifier
                .testTagModifier("WISHLIST_LOW_STOCK")
                .padding(top = 8.dp),
            Typography.sText14,
        )
    }

    // The flag is drawn last, below the stock text, only when the product has one.
    product.displayFlag?.let {
        ListItemDisplayFlag(it)
    }
}

/**
 * Draws a 180dp-tall horizontal strip of 3:4 images with a delete button overlaid at the top end.
 * An empty URL list draws nothing, including the delete button.
 */
@Composable
fun WishlistImageCarousel(imageUrls: List<String>, onDelete: () -> Unit) {
    if (imageUrls.isEmpty()) return
    val context = LocalContext.current
    // Keyed on the list, so every URL is preloaded when the carousel first appears and again only
    // when the list changes.
    LaunchedEffect(imageUrls) { imageUrls.forEach { context.preloadImage(it) } }

    Box(
        modifier = Modifier.fillMaxWidth().height(180.dp),
        contentAlignment = Alignment.TopEnd,
    ) {
        LazyRow(modifier = Modifier.fillMaxWidth()) {
            items(imageUrls) { url ->
                Box(modifier = Modifier.aspectRatio(0.75f)) {
                    // Drawn first, so the progress indicator sits under the image and shows until
                    // the image covers it.
                    Progress()

                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(url)
                            .size(Size.ORIGINAL)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .testTagModifier("LIST_CARD_IMAGE"),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // The Box's TopEnd alignment places this button over the carousel's top-right corner; it
        // only calls onDelete.
        IconButtonSmall(
            R.drawable.icn_remove_button,
            PaddingValues(8.dp),
            IconButtonColor.WHITE,
            rememberSettingString("A11yWishlistProductDelete"),
            "LIST_CARD_ICON",
        ) { onDelete() }
    }
}
