package shop.productdetails.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import app.productdetails.ProductDetailsUiState
import actions2.SFActionManager
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import views.composable.AddedToWishlistContent
import com.norralix.android.R
import com.norralix.android.base.model.IndicatorDimensions
import com.norralix.android.shop.productdetails.AddToBasketResult
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import kotlinx.coroutines.launch
import settings.NNSettings
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.IconButtonSmall
import views.composable.Progress
import app.compose.extensions.noRippleClickable

/**
 * Composable function to display the image carousel for product details.
 *
 * @param productDetailsUIState [ProductDetailsUiState] containing the information needed for display.
 * @param callback Callback function to handle user interactions.
 * @param actionCallback Callback function to handle snackbar actions.
 */
@Composable
fun ProductDetailsImageCarousel(
    productDetailsUIState: ProductDetailsUiState,
    callback: (ProductDetailsEvent) -> Unit,
    actionCallback: (String) -> Unit,
) {
    // Main content of the image carousel
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 0.75f),
        contentAlignment = Alignment.Center,
    ) {
        // Display a progress indicator
        Progress()

        // Display the image preview
        productDetailsUIState.previewImageUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { imageUrl ->
                ProductDetailsImagePreview(url = imageUrl)
            }

        // Display the image pager
        productDetailsUIState.imageUrlList
            .takeIf { it.isNotEmpty() }
            ?.let { imageUrlList ->
                ProductDetailsImagePager(
                    imageUrlList = imageUrlList,
                    callback = callback,
                )
            }

        // Display the product details image snackbar
        ProductDetailsImageSnackbar(
            state = productDetailsUIState,
            actionCallback = actionCallback,
        )
    }
}

/**
 * Composable function to display the image navigation arrows for the product details.
 *
 * @param pagerState The state representing the current page of the pager.
 * @param pageCount The total number of pages in the pager.
 */
@Composable
fun ProductDetailsImageNavigation(
    pagerState: PagerState,
    pageCount: Int,
) {
    // Create a coroutine scope tied to the composition
    val scope = rememberCoroutineScope()

    // Row to contain the navigation arrows
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Previous arrow
        val isPreviousArrowVisible by remember {
            derivedStateOf {
                // derivedStateOf means the row recomposes only when this Boolean flips, not on
                // every change of currentPage.
                pagerState.currentPage > 0
            }
        }
        // Keyed on pageCount so the derived state is rebuilt when the page count changes; without
        // the key the lambda would keep comparing against the first pageCount it saw.
        val isNextArrowVisible by remember(key1 = pageCount) {
            derivedStateOf {
                // The last index is pageCount - 1. With 4 pages the arrow shows on pages 0 to 2,
                // and with a single page it never shows.
                pagerState.currentPage < pageCount - 1
            }
        }
        if (isPreviousArrowVisible) {
            IconButtonSmall(
                icon = R.drawable.icn_pdp_carousel_left,
                PaddingValues(all = 8.dp),
                onClick = {
                    scope.launch {
                        // This arrow is only composed while currentPage > 0, so the target page is
                        // at least 0.
                        pagerState.animateScrollToPage(page = pagerState.currentPage - 1)
                    }
                },
            )
        }

        // Spacer between the navigation arrows
        Spacer(
            modifier = Modifier
                .weight(weight = 1f, fill = true),
        )

        // Next arrow
        if (isNextArrowVisible) {
            IconButtonSmall(
                icon = R.drawable.icn_pdp_carousel_right,
                PaddingValues(all = 8.dp),
                onClick = {
                    scope.launch {
                        // This arrow is only composed while currentPage < pageCount - 1, so the
                        // target page stays within the last index.
                        pagerState.animateScrollToPage(page = pagerState.currentPage + 1)
                    }
                },
            )
        }
    }
}

/**
 * Composable function to display the horizontal image pager for the product details.
 *
 * @param imageUrlList List of image URLs to display in the pager.
 * @param callback Callback function to handle user interactions.
 */
@Composable
fun BoxScope.ProductDetailsImagePager(
    imageUrlList: List<Pair<String, String>>,
    callback: (ProductDetailsEvent) -> Unit,
) {
    // Remember the pager state
    val pagerState = rememberPagerState { imageUrlList.size }

    // Horizontal pager composable
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth(),
        // Number of pages composed beyond the visible ones
        beyondViewportPageCount = NNSettings.NNSettingsInt("ProductDetailsImageCarouselPreloadCount", 2),
    ) { page ->
        // Display the image for the current page; a tap opens the zoom screen at this page with
        // the large images.
        Box(Modifier.fillMaxWidth().noRippleClickable {
            callback(ProductDetailsEvent.CallbackEvent.ImageCarouselClickedCallback(page, imageUrlList.map { it.second }))
        }) {
            ProductDetailsImagePreview(url = imageUrlList[page].first)
        }
    }

    // Display the image navigation arrows
    ProductDetailsImageNavigation(
        pagerState = pagerState,
        pageCount = imageUrlList.size,
    )

    // Display the image pager indicators
    ProductDetailsImagePagerIndicators(
        pagerState = pagerState,
        pageCount = imageUrlList.size,
    )
}

/**
 * Composable function to display the custom image pager indicator used in the product details.
 *
 * @param dimensions [IndicatorDimensions] that define the indicator dimensions.
 * @param selected `true` if the indicator is selected, `false` otherwise.
 */
@Composable
fun ProductDetailsImagePagerIndicator(
    dimensions: IndicatorDimensions,
    selected: Boolean,
) {
    val indicatorColour = colorResource(R.color.pdp_image_carousel_indicator)

    // Canvas composable for drawing the custom pager indicator
    Canvas(
        modifier = Modifier
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = NNSettings.NNSettingsInt("ProductDetailsImageCarouselIndicatorsTransition", 500),
                    easing = LinearOutSlowInEasing,
                ),
            ).padding(
                horizontal = dimensions.horizontalPadding,
                vertical = 16.dp,
            ),
    ) {
        // The ring is always drawn; only the selected indicator is filled.
        drawCircle(indicatorColour, radius = dimensions.indicatorRadius.dp.toPx(), style = Stroke(dimensions.strokeThickness.dp.toPx()))
        drawCircle(if (selected) indicatorColour else Color.Transparent, radius = dimensions.indicatorRadius.dp.toPx())
    }
}

/**
 * Composable function to display a custom row of product details image pager indicators.
 *
 * @param pagerState The state representing the current page of the pager.
 * @param pageCount The total number of pages in the pager.
 */
@Composable
fun BoxScope.ProductDetailsImagePagerIndicators(
    pagerState: PagerState,
    pageCount: Int,
) {
    // Remember the LazyListState for the product details image pager indicators
    val lazyListState = rememberLazyListState()

    // Create a coroutine scope tied to the composition
    val scope = rememberCoroutineScope()

    // Layout the row of product details image pager indicators
    LazyRow(
        modifier = Modifier
            .align(alignment = Alignment.BottomStart)
            .padding(horizontal = 6.dp)
            .width(width = 140.dp),
        state = lazyListState,
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
        content = {
            // Display the row of image pager indicators
            items(pageCount, itemContent = ImagePagerIndicatorsItem(pagerState, pageCount))
        },
    )

    // Perform additional effects when the current page changes
    LaunchedEffect(pagerState.currentPage) {
        // Runs again whenever currentPage changes. Each restart cancels the effect still running
        // for the previous page, so only the latest page drives the indicator row.
        PagerIndicatorEffect(
            pageCount = pageCount,
            pagerState = pagerState,
            scope = scope,
            lazyListState = lazyListState,
        )
    }
}

/**
 * Composable function for displaying an image preview in the product details.
 *
 * @param url The URL of the image to be displayed in the preview.
 */
@Composable
fun ProductDetailsImagePreview(url: String) {
    // Remember the AsyncImagePainter for the specified URL with a custom request.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context = LocalContext.current)
            .data(data = url)
            .size(size = Size.ORIGINAL)
            .build(),
    )

    // Display the image if successfully loaded.
    if (painter.state.collectAsState().value is AsyncImagePainter.State.Success) {
        // The image is composed only after a successful load. While it loads, or if it fails,
        // nothing is drawn here, so whatever lies beneath in the carousel Box stays visible, such
        // as the progress indicator or the preview image.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Composable to display a snackbar related to the product details image.
 *
 * @param state [ProductDetailsUiState] containing information about the snackbar.
 * @param actionCallback Callback function to be invoked when an action is performed in the snackbar.
 */
@Composable
fun BoxScope.ProductDetailsImageSnackbar(
    state: ProductDetailsUiState,
    actionCallback: (String) -> Unit,
) {
    // Get the snackbar state and visibility from the UI state
    val snackbarState = state.snackbarState
    // Visibility is read separately from the state type, so a WishlistResult can stay composed
    // while hidden.
    val snackbarVisible = state.snackbarVisible

    // Only show the snackbar for WishlistResult type
    if (snackbarState is AddToBasketResult.WishlistResult) {
        // The fade animates only changes to snackbarVisible. If snackbarState stops being a
        // WishlistResult, this whole branch leaves composition at once, with no exit animation.
        AnimatedVisibilityVerticalFade(
            visible = snackbarVisible,
            {
                // A tap opens the wishlist, or the board the product was added to.
                Row(
                    modifier = Modifier
                        .background(colorResource(R.color.background_black))
                        .padding(16.dp)
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        when (snackbarState) {
                            is AddToBasketResult.WishlistResult.AddedToWishlist ->
                                AddedToWishlistContent(null) { actionCallback(SFActionManager.buildAction("GOTO_WISHLIST")) }

                            is AddToBasketResult.WishlistResult.AddedToWishlistBoard ->
                                AddedToWishlistContent(snackbarState.boardName) {
                                    actionCallback(SFActionManager.buildAction("GOTO_WISHLIST_BOARD", snackbarState.boardId))
                                }
                        }
                    }
                }
            },
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .fillMaxWidth(),
            false,
        )
    }
}

internal val LargeIndicatorDimensions = IndicatorDimensions(
    indicatorRadius = 3.3f,
    strokeThickness = 1.4f,
    horizontalPadding = 10.dp,
)
internal val MediumIndicatorDimensions = IndicatorDimensions(
    indicatorRadius = 2.4f,
    strokeThickness = 1.2f,
    horizontalPadding = 9.dp,
)
internal val SmallIndicatorDimensions = IndicatorDimensions(
    indicatorRadius = 1.4f,
    strokeThickness = 1.2f,
    horizontalPadding = 8.dp,
)
/**
 * Every field is zero, so an indicator given these dimensions gets no horizontal padding from
 * them.
 */
internal val NoIndicatorDimensions = IndicatorDimensions(
    indicatorRadius = 0f,
    strokeThickness = 0f,
    horizontalPadding = 0.dp,
)
