@file:JvmName("ScrollingBannerKt")

package views.composable

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.carousel.BannerCarousel
import com.norralix.android.views.model.StandardModuleCardData
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import settings.NNSettingsLong
import settings.compose.rememberSettingBool
import java.util.concurrent.TimeUnit

/**
 * Auto-advances one page every scrollDelay while the banner is not dragged. scrollDelay is read
 * once and kept for the life of this composable.
 */
@Composable
fun ScrollingBanner(
    cards: List<StandardModuleCardData>,
    cardType: CardTags,
    primaryOnClick: (StandardModuleCardData, Int) -> Unit,
    secondaryOnClick: (StandardModuleCardData, Int) -> Unit,
    indicators: @Composable (pagerState: PagerState, totalDots: Int, getIndex: (Int) -> Int) -> Unit
) {
    //Setting for enabling infinite scroll; an empty card list has nothing to loop over
    val useInfiniteScroll = rememberSettingBool("ScrollingBannerInfiniteScrollEnabled", true) && cards.isNotEmpty()
    //Get the desired scroll delay for the banner, and convert to milliseconds
    val scrollDelay = remember { TimeUnit.SECONDS.toMillis(NNSettingsLong("ScrollingBannerScrollDelay", 5L)) }
    
    //Calculate correct initial page to scroll to, based on if infinite scroll is enabled or not
    val initialPage = remember(cards, useInfiniteScroll) {
        if (useInfiniteScroll) {
            // Only reached when cards is not empty. Subtracting startIndex % cards.size
            // leaves a multiple of the card count, so the first card shows first: with 3 cards,
            // 1000 % 3 = 1, startIndex 499, offset 1, initial page 498.
            val startIndex = 500 - 1000 % cards.size
            val startOffset = startIndex % cards.size
            startIndex - startOffset
        } else {
            0
        }
    }
    
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = {
            /**
             * Have the amount of pages set to a high number when using infinite scroll
             * When infinite scroll is not enabled, amount of pages set to size of list
             */
            if (useInfiniteScroll) {
                // Half of Int.MAX_VALUE, so currentPage + 1 below can never overflow.
                Int.MAX_VALUE / 2
            } else {
                cards.size
            }
        }
    )
    
    val interactionSource = pagerState.interactionSource
    val isDragged by interactionSource.collectIsDraggedAsState()
    
    //If user is not interacting with banner and scrollDelay is above zero, infinite scroll to operate
    if (!isDragged && scrollDelay > 0) {
        // Keyed on Unit, so the loop is cancelled when a drag starts and this block leaves
        // composition. It restarts once the drag ends.
        LaunchedEffect(Unit) {
            yield()
            // A full delay comes before the first advance, including after a drag.
            delay(scrollDelay)
            while (true) {
                val nextPage = pagerState.currentPage + 1
                
                //If next page is past the last page, it will scroll to page 0
                val realPageLocation = if (nextPage > pagerState.pageCount - 1) {
                    // Wraps to the first page after the last. With infinite scroll this is reached
                    // only after Int.MAX_VALUE / 2 pages.
                    0
                } else {
                    nextPage
                }
                
                pagerState.animateScrollToPage(realPageLocation)
                yield()
                delay(scrollDelay)
            }
        }
    }
    
        BannerCarousel(
            cards,
            cardType,
            pagerState,
            useInfiniteScroll,
            { card, index -> primaryOnClick(card, index) },
            { card, index -> secondaryOnClick(card, index) },
            indicators
        )

}
