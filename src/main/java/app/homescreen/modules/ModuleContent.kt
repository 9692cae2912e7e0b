/*
 * Draws one of two homescreen module bodies, picked by which constructor built the object. Each
 * constructor stores its inputs in untyped fields and fixes `variant`. `invoke` reads `variant`
 * and casts those fields back to the types that constructor took. The membership branch lays out a
 * coloured row with banner text and a call-to-action. The tiles-two branch stacks an optional
 * title and a list of cards over a background image. Clicks in either branch go out through
 * `onAction`.
 */
package app.homescreen.modules

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.semantics.heading
import app.compose.extensions.testTagModifier
import app.session.AppUtils
import app.theme.AppTypography as AppTheme
import coil3.compose.AsyncImagePainter
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.R
import settings.compose.rememberSettingString
import views.composable.CardTags
import views.composable.StandardModuleCard
import views.composable.StandardModuleCardSize

/**
 * Shared content lambda for two homescreen modules: [variant] 0 draws the membership banner row,
 * any other value draws the tiles-two module.
 */
class ModuleContent {
    /**
     * Set only by the constructors, to 1 for tiles-two and 0 for membership, and read once per
     * composition to choose the branch and the casts.
     */
    val variant: Int
    val colour: Color
    /**
     * The type held here and in `payload` depends on `variant`. For tiles-two they hold an image
     * painter and a tiles UiState. For membership they hold a membership UiState and a Context.
     */
    val data: Any
    val payload: Any
    val onAction: (Any?) -> Unit

    /**
     * The two constructors take their parameters in different orders and types, so the argument
     * types alone pick which module is built.
     */
    constructor(colour: Color, data: AsyncImagePainter, payload: TilesTwoViewModel.UiState, onAction: (Any?) -> Unit) {
        variant = 1
        this.colour = colour
        this.data = data
        this.payload = payload
        this.onAction = onAction
    }

    constructor(data: MembershipBannerModuleViewModel.UiState, payload: Context, colour: Color, onAction: (Any?) -> Unit) {
        variant = 0
        this.data = data
        this.payload = payload
        this.colour = colour
        this.onAction = onAction
    }

    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                // These casts succeed because `variant` is 0 only when the membership constructor
                // stored a membership UiState in `data` and a Context in `payload`.
                val data = data as MembershipBannerModuleViewModel.UiState
                val payload = payload as Context
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(AppUtils.parseHexWithColorResDefault(data.bannerColour, R.color.norralix_yellow, payload))
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val rewardsBanner = data.rewardsBanner
                    MembershipBannerModuleText(banner = rewardsBanner, state = data, color = colour)
                    val rewardsBanner2 = data.rewardsBanner
                    // With a rewards banner the link text is used (empty if missing), otherwise the configured label
                    val ctaText = rewardsBanner2?.let { it.link?.text ?: "" }
                        ?: rememberSettingString("HomescreenRewardsBannerPerkCtaLabel")
                    // Keyed on `onAction` and `data`, so the same lambda survives recompositions
                    // until either changes. It reads the action at click time and does nothing if
                    // the banner, its link or the link's action is null.
                    val onCtaClick: () -> Unit = remember(onAction, data) { { data.rewardsBanner?.link?.action?.let(onAction) } }
                    MembershipPerksCta(ctaText, colour, onCtaClick)
                }
            }
            else -> {
                // Mirrors the casts above: any non-zero `variant` comes from the tiles-two
                // constructor, which stored a painter and a tiles UiState.
                val data = data as AsyncImagePainter
                val payload = payload as TilesTwoViewModel.UiState
                Box(
                    modifier = Modifier.fillMaxWidth().background(colour),
                ) {
                    // Drawn first inside the Box, so the title and cards in the Column below are
                    // layered on top of the image.
                    TilesTwoBackgroundImage(data)
                    Column(modifier = Modifier.padding(top = 64.dp, bottom = 24.dp)) {
                        // A null, empty or whitespace-only title such as "  " becomes null, so no
                        // heading is drawn and the cards start directly after the top padding.
                        val title = payload.title?.takeUnless { it.isBlank() }
                        if (title != null) {
                            val textColour = payload.textColour
                            Text(
                                text = title,
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp)
                                    .semantics { heading() }
                                    .testTagModifier("TILES_TWO_TITLE"),
                                style = AppTheme.typography.h1.copy(
                                    color = colorResource(textColour?.textColour ?: R.color.textview_black),
                                ),
                            )
                        }
                        // Each card's position is passed into its click data, so the first card
                        // reports index 0 and the third reports 2.
                        payload.cards.forEachIndexed { index, card ->
                            val textColour = payload.textColour
                            // The three remembered lambdas differ only in where they take the
                            // action and data layer from: `cta` for the main click, `link` for the
                            // card action and `tag` for the tertiary click. A missing title is
                            // sent as an empty string.
                            val onClick: () -> Unit = remember(card, onAction, index) {
                                { onAction(TilesTwoCallback.OnClickCallback(HomescreenClickData(card.title.orEmpty(), card.cta?.action, card.cta?.dataLayer, index))) }
                            }
                            val onCardAction: () -> Unit = remember(card, onAction, index) {
                                { onAction(TilesTwoCallback.OnClickCallback(HomescreenClickData(card.title.orEmpty(), card.link?.action, card.link?.dataLayer, index))) }
                            }
                            val onCardLink: () -> Unit = remember(card, onAction, index) {
                                { onAction(TilesTwoCallback.OnClickCallback(HomescreenClickData(card.title.orEmpty(), card.tag?.action, card.tag?.dataLayer, index))) }
                            }
                            // The main, action and tertiary callbacks are passed in that order,
                            // each rebuilt only when its card, `onAction` or index changes.
                            StandardModuleCard(
                                card,
                                CardTags.TilesTwo,
                                onClick,
                                onCardAction,
                                "#00000000",
                                size = StandardModuleCardSize.UPPER,
                                textMode = textColour,
                                tertiaryOnClick = onCardLink,
                            )
                        }
                    }
                }
            }
        }
    }
}
