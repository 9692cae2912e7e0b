/*
 * Shows a titled, horizontally scrolling row of "what's on" cards. Each card has a fixed-width
 * cropped image and up to three optional text lines. RewardsPageWhatsOnCarousel decides whether
 * the section appears at all and lays out the row, then hands each card to WhatsOnCarouselCard.
 * The cards are composed eagerly in a plain scrolling Row, so every card in the list is built at
 * once rather than on demand.
 */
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.AppTypography.getMText16
import app.theme.AppTypography.getMText40
import app.theme.AppTypography.getSText32
import app.theme.getTypography
import app.theme.AppTypography.getXsDisplay16
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.R
import com.norralix.android.rewards.model.RewardsPageWhatsOnCard

@Composable
fun RewardsPageWhatsOnCarousel(title: String?, cards: List<RewardsPageWhatsOnCard>) {
    // Null or blank titles hide the whole section, cards included. The remember is keyed on the
    // title, so a later title change is picked up.
    val carouselTitle = remember(title) { title?.takeIf { it.isNotBlank() } } ?: return

    // The 32dp top padding here and the 32dp bottom padding on the Row separate this section from
    // its neighbours. An empty card list still shows the title and a blank row.
    Column(
        modifier = Modifier
            .padding(top = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .testTagModifier("REWARDS_IMAGE_CAROUSEL_TITLE"),
            text = carouselTitle,
            style = getMText40(getTypography())
        )

        // Carousel of image cards
        Row(
            modifier = Modifier
                .padding(bottom = 32.dp)
                .horizontalScroll(rememberScrollState())
                .semantics { contentDescription = "a11ly_WhatsOnContent" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This leading spacer pairs with each card's 16dp end padding. Together they give a
            // 16dp margin before the first card, 16dp gaps between cards, and 16dp after the last
            // card.
            Spacer(modifier = Modifier.width(16.dp))
            cards.forEach { card ->
                WhatsOnCarouselCard(card = card)
            }
        }
    }
}

@Composable
fun WhatsOnCarouselCard(card: RewardsPageWhatsOnCard) {
    // Every card is 254dp wide, so the image's 0.75 width-to-height ratio makes it about 338.7dp
    // tall, for example 254 / 0.75.
    Column(
        modifier = Modifier
            .padding(end = 16.dp)
            .width(254.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Size.ORIGINAL asks Coil to load the image at full source resolution instead of the view
        // size. Crop then fills the 0.75 frame, trimming any overflow. The placeholder colour
        // shows behind the image until it loads, or if it never does.
        AsyncImage(
            modifier = Modifier
                .aspectRatio(0.75f)
                .background(colorResource(R.color.rewards_image_placeholder))
                .testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_IMAGE"),
            model = ImageRequest.Builder(LocalContext.current)
                .data(card.imageUrl)
                .size(Size.ORIGINAL)
                .build(),
            contentDescription = card.altText,
            contentScale = ContentScale.Crop
        )

        // The tag, title and description each disappear when null or blank. The 8dp spacing
        // applies only between the lines that are actually shown, so a card with only a title has
        // no extra gaps.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            card.tag?.takeIf { it.isNotBlank() }?.let { tag ->
                Text(
                    modifier = Modifier.testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_DESCRIPTION"),
                    text = tag,
                    style = getXsDisplay16(getTypography()).copy(
                        color = colorResource(R.color.rewards_carousel_tag_text)
                    )
                )
            }

            card.title?.takeIf { it.isNotBlank() }?.let { title ->
                Text(
                    modifier = Modifier.testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_TITLE"),
                    text = title,
                    style = getSText32(getTypography())
                )
            }

            card.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(
                    modifier = Modifier.testTagModifier("REWARDS_IMAGE_CAROUSEL_CARD_DESCRIPTION"),
                    text = description,
                    style = getMText16(getTypography())
                )
            }
        }
    }
}
