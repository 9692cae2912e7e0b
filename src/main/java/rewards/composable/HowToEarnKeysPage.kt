/*
 * Renders a rewards section that lists ways to earn keys: an optional heading, then one card per
 * entry in the given list, with the cards spaced 48dp apart. Each card shows a remote image, an
 * optional title and description, and, when displayIdKey passes orFalse, a QR button in the left
 * half of a row. The page passes bottomSheetCallback unchanged to every card. Neither function
 * keeps state of its own, so what appears depends entirely on the arguments.
 */
package rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import app.util2.orFalse
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.R
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.model.RewardsPageHowToEarnKeys
import settings.compose.rememberSettingString
import androidx.compose.material3.Text
import androidx.compose.ui.layout.ContentScale
import views.composable.CtaPrimaryButton

@Composable
internal fun RewardsPageHowToEarnKeys(
    title: String?,
    howToEarnKeysList: List<RewardsPageHowToEarnKeys>,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(colorResource(R.color.rewards_secondary_background))
            .padding(horizontal = 16.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {

        // A null, empty or whitespace-only title skips the Text entirely, so no empty 24dp gap is
        // left above the cards.
        title?.takeIf { !it.isBlank() }?.let {
            Text(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .testTagModifier("REWARDS_EARN_KEYS_TITLE"),
                text = it,
                style = AppTypography.mText40,
            )
        }

        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(48.dp),
        ) {
            // Cards appear in list order, and spacedBy puts gaps only between them. An empty list
            // leaves just the heading and the outer padding.
            howToEarnKeysList.forEach { keys ->
                HowToEarnKeysCard(
                    keys = keys,
                    bottomSheetCallback = bottomSheetCallback
                )
            }
        }
    }
}

@Composable
internal fun HowToEarnKeysCard(
    keys: RewardsPageHowToEarnKeys,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {

        // Size.ORIGINAL asks Coil for the source's full dimensions, and FillWidth scales the image
        // to the card width with its aspect ratio kept, so the height follows the image. The
        // placeholder colour shows behind it while it loads. A null contentDescription leaves the
        // image out for screen readers.
        AsyncImage(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.rewards_image_placeholder))
                .testTagModifier("REWARDS_EARN_KEYS_CARD_IMAGE"),
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(keys.imageUrl)
                .size(Size.ORIGINAL)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )

        // Uses the same blank check as the page title, so a missing card title adds no 12dp slot.
        keys.title?.takeIf { !it.isBlank() }?.let {
            Text(
                modifier = Modifier
                    .testTagModifier("REWARDS_EARN_KEYS_CARD_TITLE"),
                text = it,
                style = AppTypography.sText32
            )
        }

        keys.description?.takeIf { !it.isBlank() }?.let {
            Text(
                modifier = Modifier
                    .testTagModifier("REWARDS_EARN_KEYS_CARD_DESCRIPTION"),
                text = it,
                style = AppTypography.sText14,
            )
        }

        // The row is built only when displayIdKey passes orFalse.
        if (keys.displayIdKey.orFalse()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagModifier("REWARDS_EARN_KEYS_CARD_ID_KEY_IMAGE"),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(32.dp)
            ) {
                // The Box and the Spacer both have weight 1f, so they split the width left after
                // the 32dp gap equally. In a 328dp row each gets (328 - 32) / 2 = 148dp, which
                // keeps the button in the left half.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The button does not open a sheet itself. It only reports QRBottomSheet
                    // through the callback, and the caller decides what to show. Its label is
                    // looked up under the "RewardsPageIdKeyButton" setting key.
                    CtaPrimaryButton(
                        text = rememberSettingString(
                            "RewardsPageIdKeyButton",
                        ),
                        trailingIconRes = R.drawable.icn_rewards_earn_keys_qr,
                        onClick = { bottomSheetCallback(RewardsBottomSheet.QRBottomSheet) },
                    )
                }

                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
            }
        }
    }
}
