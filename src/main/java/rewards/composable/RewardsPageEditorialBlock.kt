/*
 * Renders an editorial card for the rewards screen: a cropped image, then an optional title and
 * paragraph, then up to two action controls. RewardsPageEditorialBlock checks whether any action
 * exists and hands the data to RewardsEditorialBlockButtons. That function draws a primary button
 * for the cta and an arrow-suffixed text link for the link. Both report taps through the same
 * callback as a RewardsSideEffect.ActionCallback carrying the action string and the card's email
 * subject and body. No state is kept; every element comes from the StandardModuleCardData passed
 * in.
 */
package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import views.composable.CtaPrimaryButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.norralix.android.R
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.views.model.StandardModuleCardData
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.mText40
import app.theme.mTextBold16
import app.theme.typography

@Composable
fun RewardsPageEditorialBlock(
    editorialContent: StandardModuleCardData,
    callback: (RewardsSideEffect) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Size.ORIGINAL asks Coil for the source resolution instead of the laid-out size.
        // aspectRatio(0.75f) makes the height equal to width divided by 0.75, so a 300dp-wide
        // image is 400dp tall, and Crop fills that box by trimming the overflow.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(editorialContent.imageUrl)
                .size(coil.size.Size.ORIGINAL)
                .build(),
            contentDescription = editorialContent.altText,
            modifier = Modifier
                .aspectRatio(0.75f)
                .testTagModifier("REWARDS_EDITORIAL_BLOCK_IMAGE"),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // A null, empty or whitespace-only title emits nothing, so spacedBy adds no 16dp gap
            // for it.
            editorialContent.title?.takeIf { it.isNotBlank() }?.let { title ->
                Text(
                    text = title,
                    style = typography.mText40,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagModifier("REWARDS_EDITORIAL_BLOCK_TITLE"),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            // The paragraph follows the same skip rule as the title but has no maxLines, so it
            // grows to its full length.
            editorialContent.paragraph?.takeIf { it.isNotBlank() }?.let { paragraph ->
                Text(
                    text = paragraph,
                    style = typography.mText16,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagModifier("REWARDS_EDITORIAL_BLOCK_DESCRIPTION"),
                )
            }

            // The button row is shown only when the cta or the link has a non-blank action. The
            // safe-call chain treats a missing cta or link the same as a missing action. Without
            // this check an empty 48dp row and an extra gap would still be laid out.
            if (
                !editorialContent.cta?.action.isNullOrBlank() ||
                !editorialContent.link?.action.isNullOrBlank()
            ) {
                RewardsEditorialBlockButtons(editorialContent, callback)
            }
        }
    }
}

@Composable
fun RewardsEditorialBlockButtons(
    data: StandardModuleCardData,
    callback: (RewardsSideEffect) -> Unit
) {
    // Each control present gets weight 1f. With both, they split the width equally after the 24dp
    // gap; with one, it takes the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {

        // Each control repeats the blank-action filter, so a card with only a valid link renders
        // just the link.
        data.cta?.takeIf { !it.action.isNullOrBlank() }?.let { cta ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The tap passes the action with orEmpty to get a non-null String, along with the
                // card's emailSubject and emailBody.
                CtaPrimaryButton(
                    text = cta.text,
                    testTag = "REWARDS_EDITORIAL_BLOCK_PRIMARY_CTA",
                    onClick = { callback(RewardsSideEffect.ActionCallback(cta.action.orEmpty(), data.emailSubject, data.emailBody)) }
                )
            }
        }

        data.link?.takeIf { !it.action.isNullOrBlank() }?.let { link ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // noRippleClickable makes the whole row tappable without a ripple.
                // mergeDescendants with link.text as contentDescription lets screen readers
                // announce text and arrow as a single element.
                Row(
                    modifier = Modifier
                        .noRippleClickable(
                            onClick = { callback(RewardsSideEffect.ActionCallback(link.action.orEmpty(), data.emailSubject, data.emailBody)) }
                        )
                        .semantics(mergeDescendants = true) { contentDescription = link.text }
                        .testTagModifier("REWARDS_EDITORIAL_BLOCK_LINK"),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f, fill = false) lets the text shrink to keep room for the arrow but
                    // never stretch, so the arrow stays right after the text and long text ends in
                    // an ellipsis on one line.
                    Text(
                        text = link.text,
                        style = typography.mTextBold16,
                        modifier = Modifier
                            .weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // The arrow is decorative, so contentDescription is null and the merged row
                    // description alone is read.
                    Image(
                        painter = painterResource(id = R.drawable.icn_pdp_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp)
                    )
                }
            }
        }

    }

}
