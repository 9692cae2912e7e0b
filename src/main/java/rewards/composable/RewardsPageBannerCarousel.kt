package rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.homescreen.modules.getCardImageMode
import com.norralix.android.R
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.views.model.StandardModuleCardData
import views.composable.CardTags
import views.composable.ScrollingBanner
import views.composable.StandardModuleCard

@Composable
fun RewardsPageBannerCarousel(banners: List<StandardModuleCardData>, callback: (RewardsSideEffect) -> Unit) {

    // Order matters: the divider colour fills the whole box, and the white background is drawn
    // only inside the 1dp bottom padding, so a 1dp divider line shows along the bottom edge.
    Box(
        modifier = Modifier
            .background(colorResource(R.color.homescreen_module_divider))
            .padding(bottom = 1.dp)
            .background(colorResource(R.color.background_white)),
        contentAlignment = Alignment.TopStart
    ) {
        // A single banner is shown as a static card and two or more scroll; an empty list leaves
        // only the white box with its divider.
        if (banners.size == 1) {
            val card = banners.firstOrNull()
            if (card != null) {
                StandardModuleCard(
                    data = card,
                    parameters = CardTags.RewardsCarouselParameters.REWARDS_CAROUSEL,
                    onTagsFound = { callback(RewardsSideEffect.BannerImpression(card)) },
                    invokeCallback = { callback(RewardsSideEffect.BannerClicked(card)) },
                    color = card.backgroundColour,
                    imageBasedColor = card.imageMode.getCardImageMode()
                )
            }
        } else if (banners.size >= 2) {
            ScrollingBanner(
                cards = banners,
                parameters = CardTags.RewardsCarouselParameters.REWARDS_CAROUSEL,
                onCardImpression = { banner, _ -> callback(RewardsSideEffect.BannerImpression(banner)) },
                invokeCallback = { banner, _ -> callback(RewardsSideEffect.BannerClicked(banner)) },
                cta = {}
            )
        }
    }
}
