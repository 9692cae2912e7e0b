@file:JvmName("WishlistMultiVariantBottomSheetContentKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.fillMaxSize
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
    // The lambdas keep the wishlistUIState they were built with. Other fields only reach them when
    // the product, selected colour or notified SKUs change.
    val colourContent = remember(product, wishlistUIState.selectedColour, wishlistUIState.notifiedSkus) {
        product.colours.map { colour ->
            @Composable { WishlistColoursLayout(colour, wishlistUIState, uiEventCallback) }
        }
    }

    // Null until a colour is selected. The size page is then empty because of the fallback below.
    val sizeContent = remember(wishlistUIState.selectedColour, wishlistUIState.selectedVariant, wishlistUIState.notifiedSkus) {
        wishlistUIState.selectedColour?.variants?.map { variant ->
            @Composable { WishlistSizesLayout(wishlistUIState, variant, uiEventCallback) }
        }
    }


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
    // The page count is fixed at two: 0 is colours, 1 is sizes.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { 2 }
    )
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        userScrollEnabled = wishlistUIState.selectedColour != null,
    ) { index ->
        // First page lists the colours, the second the sizes of the selected colour
        when (index) {
            0 -> colourContent.forEach { it.invoke() }
            else -> sizeContent.forEach { it.invoke() }
        }
    }

    // Moves the pager whenever the state asks for another sheet type. The type's index must be 0
    // or 1.
    LaunchedEffect(key1 = wishlistUIState.bottomSheetVariantType) {
        pagerState.animateScrollToPage(wishlistUIState.bottomSheetVariantType.index)
    }

    // Reports swipes back to the state. A page with no matching EntryEnum index sends null.
    LaunchedEffect(key1 = pagerState.currentPage) {
        uiEventCallback.invoke(WishlistEvent.SetSelectorPage(page = EntryEnum.entries.firstOrNull { it.index == pagerState.currentPage }))
    }
}
