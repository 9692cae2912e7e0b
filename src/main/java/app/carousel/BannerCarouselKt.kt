/*
 * Shows cards in a horizontal pager, with an indicator slot drawn in a box over the pager's
 * bottom-start corner. When looping is on, each page wraps by the card count to pick its card.
 * Both of a card's click handlers report that card and its index back to the caller. The pager's
 * measured size is stored in remembered state and passed to every card as its minimum height.
 */
@file:JvmName("BannerCarouselKt")

package app.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.norralix.android.views.model.StandardModuleCardData
import androidx.compose.foundation.pager.PagerState
import views.composable.CardTags
import views.composable.CardImageMode
import views.composable.StandardModuleCard
import views.composable.StandardModuleCardSize
import app.homescreen.modules.getCardImageMode
import settings.NNSettings

@Composable
fun BannerCarousel(
    cards: List<StandardModuleCardData>,
    cardType: CardTags,
    pagerState: PagerState,
    looping: Boolean = false,
    primaryOnClick: (StandardModuleCardData, Int) -> Unit,
    secondaryOnClick: (StandardModuleCardData, Int) -> Unit,
    indicators: @Composable (PagerState, Int, (Int) -> Int) -> Unit
) {
    // Starts at IntSize.Zero until the pager is first measured; each size change rewrites it and
    // recomposes the cards with the new minimum height.
    val cardSizeState = remember {
        mutableStateOf(IntSize.Zero)
    }

    Box(
        contentAlignment = Alignment.BottomStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    cardSizeState.value = it
                }
                .semantics {
                    // Marks the pager as one accessibility traversal group, so its cards are
                    // traversed together before the indicators.
                    isTraversalGroup = true
                },
            beyondViewportPageCount = NNSettings.NNSettingsInt("HomescreenBannersModulePreloadCount", 2),
            verticalAlignment = Alignment.Top
        ) { page ->
            // With looping the pager has more pages than cards, so the page wraps to a card index.
            val index = if (looping) page % cards.size else page
            // Example: with looping and 3 cards, page 7 gives 7 % 3 = 1, the second card; without
            // looping the page is used directly and must be a valid index into cards.
            val card = cards[index]
            StandardModuleCard(
                card = card,
                cardType = cardType,
                primaryCtaOnClick = { primaryOnClick(card, index) },
                secondaryCtaOnClick = { secondaryOnClick(card, index) },
                backgroundColour = card.backgroundColour,
                size = if (getCardImageMode(card.imageMode) == CardImageMode.FULL) StandardModuleCardSize.FULL else StandardModuleCardSize.UPPER,
                minHeight = cardSizeState.value
            )
        }

        Box(modifier = Modifier
            .fillMaxWidth(),
            contentAlignment = Alignment.TopStart) {
            // Maps a pager page to the index of the card it shows
            val pageToCardIndex = remember(cards, looping) {
                { page: Int -> if (looping) page % cards.size else page }
            }
            // Indicators get the card count, not the pager's page count, and use the mapping to
            // turn the current page into a card position.
            indicators(pagerState, cards.size, pageToCardIndex)
        }
    }
}
