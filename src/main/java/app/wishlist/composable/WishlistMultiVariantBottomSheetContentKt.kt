/*
 * Shows a wishlist product's variant picker as a two-page horizontal pager: one page of colour
 * rows and one page of size rows for the selected colour. The outer composable turns the product's
 * colours and the selected colour's variants into lists of row lambdas, and the pager renders a
 * list according to which `EntryEnum` index matches the page. The shared `WishlistUIState` steers
 * the pager. Its `bottomSheetVariantType` scrolls the pager, and its selected colour decides
 * whether the user may swipe. Each page change is reported back as a `SetSelectorPage` event. Rows
 * report taps as `SelectColour` or `SelectVariant` events, and the updated state flows back in
 * through `wishlistUIState`.
 */
@file:JvmName("WishlistMultiVariantBottomSheetContentKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import app.util2.orZero
import com.norralix.android.wishlist.model.WishlistColour
import com.norralix.android.wishlist.model.WishlistResponseVariant
import shop.productdetails.composable.BottomSheetItem
import shop.productdetails.composable.ProductDetailsState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import com.norralix.android.wishlist.model.WishlistProduct
import app.wishlist.EntryEnum

@Composable
fun WishlistMultiVariantBottomSheetContent(
    product: WishlistProduct,
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit
) {
    // The colour rows are rebuilt only when the product, the selected colour or the notified SKUs
    // change, so the selected flag and the notified icon stay current.
    val colourContent = remember(product, wishlistUIState.selectedColour, wishlistUIState.notifiedSkus) {
        product.colours.map { colour ->
            @Composable { WishlistColoursLayout(colour, wishlistUIState, uiEventCallback) }
        }
    }

    // This is null while no colour is selected, because the safe calls stop at `selectedColour`.
    val sizeContent = remember(wishlistUIState.selectedColour, wishlistUIState.selectedVariant, wishlistUIState.notifiedSkus) {
        wishlistUIState.selectedColour?.variants?.map { variant ->
            @Composable { WishlistSizesLayout(wishlistUIState, variant, uiEventCallback) }
        }
    }


    // A null size list becomes an empty list, so the size page then shows only its spacer.
    WishlistMultiVariantBottomSheetPager(
        wishlistUIState = wishlistUIState,
        colourContent = colourContent,
        sizeContent = sizeContent ?: listOf(),
        uiEventCallback = uiEventCallback
    )
}

@Composable
fun WishlistMultiVariantBottomSheetPager(
    wishlistUIState: WishlistUIState,
    colourContent: List<@Composable () -> Unit>,
    sizeContent: List<@Composable () -> Unit>,
    uiEventCallback: (WishlistEvent) -> Unit
) {
    // The page count is fixed at two, and the pager always starts on the first page.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { 2 }
    )
    // Swiping stays disabled until a colour is picked, but the scroll that `LaunchedEffect` drives
    // below still moves the pager.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = wishlistUIState.selectedColour != null,
    ) { index ->
        // First page lists the colours, the second the sizes of the selected colour. Any other
        // page gives an empty column. A 24dp spacer sits below the column.
        Column(modifier = Modifier.fillMaxWidth()) {
            when (index) {
                EntryEnum.COLOUR.index -> colourContent.forEach { it.invoke() }
                EntryEnum.SIZE.index -> sizeContent.forEach { it.invoke() }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }

    // This runs on the first composition and on every change of `bottomSheetVariantType`,
    // animating the pager to that type's index.
    LaunchedEffect(key1 = wishlistUIState.bottomSheetVariantType) {
        pagerState.animateScrollToPage(wishlistUIState.bottomSheetVariantType.index)
    }

    // This fires on the first composition and again each time the settled page changes. It sends
    // the `EntryEnum` whose index equals the page, or null when no entry matches.
    LaunchedEffect(key1 = pagerState.currentPage) {
        uiEventCallback.invoke(WishlistEvent.SetSelectorPage(page = EntryEnum.entries.firstOrNull { it.index == pagerState.currentPage }))
    }
}

/**
 * One colour row: its swatch and name, the stock count over all its sizes, and a notified icon
 * when one of its SKUs is notified while the colour is sold out.
 */
@Composable
private fun WishlistColoursLayout(
    colour: WishlistColour,
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
) {
    val isSoldOut = colour.isCompletelyOutOfStock
    // Selection compares the whole colour with the selected colour, and a missing name or swatch
    // is passed as an empty string.
    BottomSheetItem(
        bottomSheetItemType = ProductDetailsState.Wishlist(
            showNotifiedIcon = isSoldOut && colour.variants.any { wishlistUIState.notifiedSkus.contains(it.sku) }
        ),
        label = colour.name.orEmpty(),
        isSelected = wishlistUIState.selectedColour == colour,
        isOutOfStock = isSoldOut,
        count = colour.variantStockCount,
        swatch = colour.swatch.orEmpty(),
        onClick = { uiEventCallback(WishlistEvent.SelectColour(colour)) },
    )
}

/**
 * One size row of the selected colour. A null quantity counts as sold out.
 */
@Composable
private fun WishlistSizesLayout(
    wishlistUIState: WishlistUIState,
    variant: WishlistResponseVariant,
    uiEventCallback: (WishlistEvent) -> Unit,
) {
    val availableQuantity = variant.availableQuantity.orZero()
    // For example, a null quantity becomes 0, so the row is sold out with a count of 0, while a
    // quantity of 3 gives an in-stock row with a count of 3.
    val isSoldOut = availableQuantity == 0
    // Unlike the colour rows, selection here is matched by SKU, so a rebuilt variant object with
    // the same SKU still shows as selected.
    BottomSheetItem(
        bottomSheetItemType = ProductDetailsState.Wishlist(
            showNotifiedIcon = wishlistUIState.notifiedSkus.contains(variant.sku) && isSoldOut
        ),
        label = variant.size.orEmpty(),
        isSelected = wishlistUIState.selectedVariant?.sku == variant.sku,
        isOutOfStock = isSoldOut,
        count = availableQuantity,
        onClick = { uiEventCallback(WishlistEvent.SelectVariant(variant)) },
    )
}
