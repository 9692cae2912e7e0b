/*
 * Renders a rewards benefits section: an optional heading over a horizontally scrolling row of
 * fixed-width cards. RewardsPageBenefits reports its own height and hands the list to
 * BenefitsCarousel, which lays out one BenefitsCarouselCard per entry. Both callbacks are passed
 * down unchanged and fire only from a card tap, which sends either an action side effect or a
 * bottom sheet request.
 */
@file:JvmName("RewardsPageBenefitsKt")

package rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.theme.mText16
import app.theme.mText40
import app.theme.sText24
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageBenefitCard

/**
 * Displays the benefits section of the rewards page: an optional title above a horizontally
 * scrolling carousel of benefit cards, each with an image, an optional title and an optional
 * description.
 *
 * @param benefits The list of benefit cards to display.
 */
@Composable
public fun RewardsPageBenefits(
    title: String?,
    benefits: List<RewardsPageBenefitCard>,
    callback: (RewardsSideEffect) -> Unit,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    onHeightChanged: ((Float) -> Unit)? = null,
) {
    // onGloballyPositioned sits before the padding, so the reported pixel height includes the 32dp
    // top padding; it is called on each placement pass, not only when the height changes.
    Column(
        modifier =
            Modifier
                .onGloballyPositioned { onHeightChanged?.invoke(it.size.height.toFloat()) }
                .padding(top = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null, empty or whitespace-only title is skipped entirely, so none of the heading's
        // space or bottom padding remains.
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                style = typography.mText40,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .testTagModifier("REWARDS_IMAGE_CAROUSEL_TITLE"),
            )
        }

        // The title is not passed down; an empty benefits list still draws the heading above a row
        // holding only the leading spacer.
        BenefitsCarousel(benefits = benefits, callback = callback, bottomSheetCallback = bottomSheetCallback)
    }
}

/**
 * Lays out the cards in a single horizontally scrollable row whose scroll position is remembered
 * across recompositions.
 */
@Composable
public fun BenefitsCarousel(
    benefits: List<RewardsPageBenefitCard>,
    callback: (RewardsSideEffect) -> Unit,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .padding(bottom = 32.dp)
                .horizontalScroll(rememberScrollState())
                .semantics { },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This leading spacer pairs with each card's 16dp end padding: with two cards the row
        // reads 16dp, card, 16dp, card, 16dp, so the first and last cards are inset equally.
        Spacer(modifier = Modifier.width(16.dp))
        benefits.forEach { card ->
            BenefitsCarouselCard(card = card, callback = callback, bottomSheetCallback = bottomSheetCallback)
        }
    }
}

/**
 * One fixed-width tappable card whose tap opens its URL when it has one, otherwise its bottom
 * sheet.
 */
@Composable
public fun BenefitsCarouselCard(
    card: RewardsPageBenefitCard,
    callback: (RewardsSideEffect) -> Unit,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
) {
    // Padding is applied before width, so each card takes 270dp of the row while its content area
    // is 254dp wide.
    Column(
        modifier =
            Modifier
                .padding(end = 16.dp)
                .width(254.dp)
                .noRippleClickable {
                    // A card with a URL opens it; otherwise a tap opens the benefit's bottom sheet,
                    // which carries the benefit's CTA.
                    val url = card.url
                    // A blank URL counts as absent, so a whitespace-only link falls through to the
                    // bottom sheet.
                    if (!url.isNullOrBlank()) {
                        callback(RewardsSideEffect.ActionCallback(url))
                    } else {
                        bottomSheetCallback(RewardsBottomSheet.BenefitBottomSheet(card))
                    }
                },
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Size.ORIGINAL makes Coil load the image at its source dimensions; Crop then fills the
        // 3:4 box, about 338.7dp tall at 254dp wide, over the placeholder colour.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(card.imageUrl).size(Size.ORIGINAL).build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier =
                Modifier
                    .aspectRatio(3f / 4f)
                    .background(colorResource(R.color.rewards_image_placeholder))
                    .testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_IMAGE"),
        )

        // The 12dp gap applies only between texts that are present, since a blank title or
        // description adds no child.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val cardTitle = card.cardTitle
            if (!cardTitle.isNullOrBlank()) {
                Text(
                    text = cardTitle,
                    style = typography.sText24,
                    modifier = Modifier.testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_TITLE"),
                )
            }

            val cardDescription = card.cardDescription
            // If both title and description are blank, this inner column is empty and the card's
            // 16dp spacing still separates it from the image.
            if (!cardDescription.isNullOrBlank()) {
                Text(
                    text = cardDescription,
                    style = typography.mText16,
                    modifier = Modifier.testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_DESCRIPTION"),
                )
            }
        }
    }
}
