/*
 * Shows the rewards page's promotional banners: exactly one banner is drawn as a single
 * StandardModuleCard, and two or more go into a ScrollingBanner with dark pager indicators. Every
 * tap, in either layout, becomes a RewardsSideEffect.ActionCallback passed to the caller's
 * callback. The primary button sends the card's cta action and the secondary sends its link
 * action, each with the card's email subject and body.
 */
package rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.homescreen.modules.BannerModulePagerIndicators
import app.homescreen.modules.IndicatorsTheme
import app.homescreen.modules.getCardImageMode
import com.norralix.android.R
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.views.model.StandardModuleCardData
import views.composable.CardImageMode
import views.composable.CardTags
import views.composable.ScrollingBanner
import views.composable.StandardModuleCard
import views.composable.StandardModuleCardSize

@Composable
fun RewardsPageBannerCarousel(banners: List<StandardModuleCardData>, callback: (RewardsSideEffect) -> Unit) {

    // The divider colour is painted first, the 1dp bottom padding shrinks the area, and the white
    // background fills only what is left. The result is a 1dp divider strip along the bottom edge.
    // An empty banner list still draws this Box, just with no card in it.
    Box(
        modifier = Modifier
            .background(colorResource(R.color.homescreen_module_divider))
            .padding(bottom = 1.dp)
            .background(colorResource(R.color.background_white)),
        contentAlignment = Alignment.TopStart
    ) {
        if (banners.size == 1) {
            val card = banners.firstOrNull()
            if (card != null) {
                // A missing cta or link action is sent as an empty string rather than skipped, so
                // the callback fires on every tap. A FULL image mode gives a FULL-size card, and
                // any other mode gives UPPER.
                StandardModuleCard(
                    card = card,
                    cardType = CardTags.RewardsCarousel,
                    primaryCtaOnClick = { callback(RewardsSideEffect.ActionCallback(card.cta?.action ?: "", card.emailSubject, card.emailBody)) },
                    secondaryCtaOnClick = { callback(RewardsSideEffect.ActionCallback(card.link?.action ?: "", card.emailSubject, card.emailBody)) },
                    backgroundColour = card.backgroundColour,
                    size = if (getCardImageMode(card.imageMode) == CardImageMode.FULL) StandardModuleCardSize.FULL else StandardModuleCardSize.UPPER,
                )
            }
        } else if (banners.size >= 2) {
            // The second lambda parameter, the page position, is ignored, so the callback payload
            // is the same as in the single-card case.
            ScrollingBanner(
                cards = banners,
                cardType = CardTags.RewardsCarousel,
                primaryOnClick = { banner, _ -> callback(RewardsSideEffect.ActionCallback(banner.cta?.action ?: "", banner.emailSubject, banner.emailBody)) },
                secondaryOnClick = { banner, _ -> callback(RewardsSideEffect.ActionCallback(banner.link?.action ?: "", banner.emailSubject, banner.emailBody)) },
                indicators = { pagerState, totalDots, getIndex -> BannerModulePagerIndicators(totalDots, pagerState, getIndex, IndicatorsTheme.DARK) }
            )
        }
    }
}
