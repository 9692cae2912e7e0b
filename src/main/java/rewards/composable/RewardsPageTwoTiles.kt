/*
 * Renders a rewards section: an optional heading and description, then a vertical stack of cards,
 * each with a remotely loaded image, text and up to two action controls. RewardsPageTwoTiles lays
 * out the header and passes each StandardModuleCardData to RewardsTwoTileCard. That card builds
 * the image request, drops the image area when loading fails, and hands its two links to
 * RewardsTwoTileButtons. The same callback is passed down unchanged, so every tap reaches the
 * caller as a RewardsSideEffect.ActionCallback carrying the link's action string.
 */
package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.views.model.StandardModuleCardData
import views.composable.CtaPrimaryButton

/**
 * Public entry point for the section; the outer column always applies 16dp side and 32dp vertical
 * padding, even when every part inside is empty.
 */
@Composable
internal fun RewardsPageTwoTiles(title: String?,
                                 description: String?,
                                 cards: List<StandardModuleCardData>,
                                 callback: (RewardsSideEffect) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or blank title emits no Text at all, so neither its space nor its test tag
        // appears.
        if (!title.isNullOrBlank()) {
            Text(
                modifier = Modifier.testTagModifier("REWARDS_TWO_TILE_TITLE"),
                text = title,
                style = AppTypography.mText40
            )
        }
        if (!description.isNullOrBlank()) {
            Text(
                modifier = Modifier.padding(top = 16.dp).testTagModifier("REWARDS_TWO_TILE_DESCRIPTION"),
                text = description,
                style = AppTypography.mText16
            )
        }

        // The 32dp top padding stays even when the title and description are both skipped, and
        // 48dp separates consecutive cards.
        Column(modifier = Modifier.padding(top = 32.dp),
            verticalArrangement = Arrangement.spacedBy(48.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Cards are drawn in list order; an empty list leaves this inner column empty but
            // still padded.
            cards.forEach {
                RewardsTwoTileCard(data = it, callback = callback)
            }

        }
    }
}

/**
 * Draws the card's primary button and secondary text link side by side, or nothing when neither
 * link is usable.
 */
@Composable
private fun RewardsTwoTileButtons(
    primaryLink: FeatureLink?,
    secondaryLink: FeatureLink?,
    callback: (RewardsSideEffect) -> Unit
) {
    // A link counts only when both action and text are non-blank. For example, text "Learn more"
    // with a blank action becomes null and no control is drawn. remember recomputes this only when
    // the link argument changes.
    val primaryButtonData = remember(primaryLink) {
        primaryLink.takeIf { !it?.action.isNullOrBlank() && !it?.text.isNullOrBlank() }
    }
    val secondaryButtonData = remember(secondaryLink) {
        secondaryLink.takeIf { !it?.action.isNullOrBlank() && !it?.text.isNullOrBlank() }
    }

    // Returning early avoids an empty row that would still take the 48dp minimum height.
    if (primaryButtonData == null && secondaryButtonData == null) return

    Row(modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(32.dp)
    ) {

        // When only the primary link exists, the always-present secondary Box below still takes
        // weight 1, so the button gets half the width. When only the secondary link exists, its
        // Box is the sole weighted child and fills the row.
        if (primaryButtonData != null) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                CtaPrimaryButton(
                    text = primaryButtonData.text,
                    testTag = "REWARDS_TWO_TILE_PRIMARY_CTA",
                    onClick = { callback(RewardsSideEffect.ActionCallback(primaryButtonData.action.orEmpty())) }
                )
            }
        }

        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            if (secondaryButtonData != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable { callback(RewardsSideEffect.ActionCallback(secondaryButtonData.action.orEmpty())) }
                        .semantics(mergeDescendants = true) { }
                        .testTagModifier("REWARDS_TWO_TILE_LINK"),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // One line with an ellipsis keeps long link text from wrapping inside its
                    // half-width Box.
                    Text(
                        text = secondaryButtonData.text,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTypography.mTextBold16
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icn_pdp_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }
        }
    }
}

/**
 * Lays out one card: image, then title, then paragraph, then the action row.
 */
@Composable
private fun RewardsTwoTileCard(data: StandardModuleCardData,
                               callback: (RewardsSideEffect) -> Unit
) {
    // Size.ORIGINAL asks the loader for the image at its source size rather than the laid-out
    // size.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(data.imageUrl)
        .size(Size.ORIGINAL)
        .build()

    val painter = rememberAsyncImagePainter(request)
    // Collecting the painter state recomposes the card whenever loading moves on, which is what
    // lets the Error check below take effect.
    val painterState by painter.state.collectAsState()

    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only a failed load hides the image. While loading is still in progress, the 16:9 box is
        // laid out and reserves its space.
        if ((painterState is AsyncImagePainter.State.Error)) {
            //Do not show an image
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
                    contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .testTagModifier("REWARDS_TWO_TILE_CARD_IMAGE"),
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
        }

        if (!data.title.isNullOrBlank()) {
            Text(
                modifier = Modifier.testTagModifier("REWARDS_TWO_TILE_CARD_TITLE"),
                text = data.title,
                style = AppTypography.sText32
            )
        }

        if (!data.paragraph.isNullOrBlank()) {
            Text(
                modifier = Modifier.testTagModifier("REWARDS_TWO_TILE_CARD_DESCRIPTION"),
                text = data.paragraph,
                style = AppTypography.mText16
            )
        }

        // The row function may emit nothing, in which case the card ends at its last text.
        RewardsTwoTileButtons(primaryLink = data.cta, secondaryLink = data.link,callback = callback)

    }
}
