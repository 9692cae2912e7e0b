/*
 * Shows a list of image banners in one of three ways: nothing, one clickable image, or a
 * horizontal carousel. BannerModule chooses the way by list size. Both non-empty paths end in
 * BannerImage, which fills the URL template with the banner id and passes the banner's action to
 * the caller on click. ScrollingBanners sizes the carousel from the banners and the screen width.
 * It can fake an endless list and advances on a timer while the user is not dragging. Caller
 * overlays receive the pager state.
 */
package app.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import zentera.compose.NNImage
import settings.compose.rememberSettingBool
import settings.compose.rememberSettingLong
import settings.compose.rememberSettingUrl

/**
 * Receives the clicked banner's action value, which may be null.
 */
typealias ImageBannerAction = (data: String?) -> Unit

/**
 * Banner composable carousel module.
 *
 * @param state list of banners.
 * @param actionCallback callback when banner was clicked
 * @param modifier module modifiers
 * @param imageUrl url to fetch banner image from
 * @param swipeDelay delay between auto scroll through carousel elements, in ms. disabled if set to 0.
 * @param infiniteScroll indicator if carousel should be infinite scroll
 * @param content function defining extra child UIs on top of banner
 */
@Composable
public fun BannerModule(
    state: ImmutableList<Banner.Image>,
    actionCallback: ImageBannerAction,
    modifier: Modifier = Modifier,
    imageUrl: String = rememberSettingUrl(
        name = "BannerModuleImageUrl",
        fallback = rememberSettingUrl(name = "BannerImageUrl")
    ),
    swipeDelay: Long = rememberSettingLong(name = "BannerSwipeDelay", default = 5000L),
    infiniteScroll: Boolean = rememberSettingBool(name = "BannerInfiniteScrollEnabled", default = true),
    content: @Composable BoxScope.(
        pagerState: PagerState,
        numItems: Int,
        sendTo: (destination: Int) -> Int
    ) -> Unit = { _, _, _ -> }
) {
    // A single banner is a static image with no pager or timer. Its click lambda is rebuilt only
    // when the callback or the list changes.
    when (state.size) {
        0 -> Unit

        1 -> BannerImage(
            imageUrl = imageUrl,
            id = state.first().img,
            onClick = remember(actionCallback, state) {
                { actionCallback(state.first().action) }
            },
            modifier = modifier
        )

        else -> ScrollingBanners(
            state = state.toPersistentList(),
            actionCallback = actionCallback,
            imageUrl = imageUrl,
            swipeDelay = swipeDelay,
            infiniteScroll = infiniteScroll,
            content = content,
            modifier = modifier
        )
    }
}

@Composable
private fun BannerImage(
    imageUrl: String,
    id: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both placeholder forms get the same id, so a template using either one resolves to this
    // banner's image.
    NNImage(
        imageUrl = imageUrl.replace(oldValue = "{ID}", newValue = id)
            .replace(oldValue = "{BANNERID}", newValue = id),
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        contentScale = ContentScale.FillWidth
    )
}


@Composable
internal fun ScrollingBanners(
    state: ImmutableList<Banner.Image>,
    actionCallback: ImageBannerAction,
    imageUrl: String,
    swipeDelay: Long,
    infiniteScroll: Boolean,
    content: @Composable BoxScope.(
        pagerState: PagerState,
        numItems: Int,
        sendTo: (destination: Int) -> Int
    ) -> Unit,
    modifier: Modifier
) {
    // Width relative to a 320dp reference; a 360dp wide screen gives 1.125.
    val screenRatio = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp / 320.dp }
    val height = remember(state, screenRatio) {
        // The tallest banner sets the height, scaled by that ratio: a maximum of 100 becomes 112.5
        // on that screen. maxOf needs a non-empty list, and BannerModule only calls this with two
        // or more banners.
        state.maxOf { banner -> banner.height } * screenRatio
    }
    // In infinite mode the pager starts near the middle, aligned to the first banner
    val initialPage = remember(state, infiniteScroll) {
        // With 3 banners, 1000 % 3 = 1, 500 - 1 = 499, and 499 - 499 % 3 = 498. Since 498 % 3 = 0,
        // the pager opens on the first banner with roughly 500 pages of room on each side.
        if (infiniteScroll) (500 - 1000 % state.size).let { value -> value - value % state.size }
        else 0
    }
    // Keying on the list and mode drops the old scroll position when either changes, so the new
    // initial page and page count take effect.
    val pagerState = key(state, infiniteScroll) {
        rememberPagerState(
            initialPage = initialPage,
            pageCount = remember(infiniteScroll, state) {
                { if (infiniteScroll) 1000 else state.size }
            }
        )
    }
    val dragging by pagerState.interactionSource.collectIsDraggedAsState()
    // The effect stays in composition only while not dragging. A drag cancels the loop, and
    // releasing restarts it with a full delay. A delay of zero or less turns auto-scroll off.
    if (!dragging && swipeDelay > 0L) {
        LaunchedEffect(pagerState, swipeDelay) {
            while (true) {
                delay(timeMillis = swipeDelay)
                // With 3 non-infinite pages, page 2 advances to (2 + 1) % 3 = 0.
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
            }
        }
    }

    Box(modifier = modifier.requiredHeight(height.dp).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        HorizontalPager(state = pagerState) { page ->
            val banner = state[page % state.size]
            BannerImage(
                imageUrl = imageUrl,
                id = banner.img,
                onClick = { actionCallback(banner.action) }
            )
        }

        // Maps a pager page to the index of the banner it shows
        val sendTo = remember(state, infiniteScroll) {
            { destination: Int -> if (infiniteScroll) destination % state.size else destination }
        }
        // Drawn after the pager in the Box, so this content sits above the banners. It receives
        // the banner count, not the page count.
        content(pagerState, state.size, sendTo)
    }
}
