/*
 * Fills a bottom sheet with a holding message: an error illustration and a centred text sit above
 * a call-to-action button pinned to the bottom. The message and the button label are read by
 * setting key through rememberSettingString. The button's only action is to call dismissCallback.
 */
package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extensions.testTagModifier
import app.theme.AppTypography
import androidx.compose.material3.Text
import com.norralix.android.R
import settings.compose.rememberSettingString
import views.composable.CtaPrimaryButton

@Composable
internal fun RewardsKeyHistoryHoldingPageBottomSheet(
    dismissCallback: () -> Unit,
) {
    // navigationBarsPadding keeps the button clear of the system navigation bar while the column
    // fills the whole sheet.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {

        // weight(1f) gives this column all the height the button does not take, which pushes the
        // button to the bottom. spacedBy with CenterVertically centres the image and text as one
        // group, with 24dp between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        ) {
            // The illustration is decorative, so it has no content description.
            Image(
                modifier = Modifier
                    .fillMaxWidth(),
                painter = painterResource(id = R.drawable.img_rewards_page_error),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )

            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .testTagModifier("REWARDS_HOLDING_PAGE_BOTTOM_SHEET_TEXT"),
                text = rememberSettingString("RewardsHoldingPageBottomSheetText"),
                style = AppTypography.mText16,
                textAlign = TextAlign.Center,
            )
        }

        // Top padding is 0 so the button sits right under the weighted column, and 24dp below it
        // keeps it off the sheet's edge. onClick is dismissCallback itself.
        CtaPrimaryButton(
            text = rememberSettingString("RewardsHoldingPageBottomSheetCTA"),
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp, top = 0.dp, bottom = 24.dp,
            ),
            testTag = "REWARDS_HOLDING_PAGE_BOTTOM_SHEET_CTA",
            onClick = dismissCallback,
        )
    }
}
