/*
 * Draws a rounded, tinted tap target holding an icon and a label read from settings, and calls the
 * callback on tap with no ripple. The same label text is both shown and used as the box's
 * accessibility description, so screen readers announce the button once.
 */
package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import app.theme.getSText14
import app.theme.typography
import com.norralix.android.R
import settings.compose.rememberSettingString
import app.compose.extensions.testTagModifier
import app.ui.ModifierTag
import androidx.compose.material.Text

@Composable
fun RewardsCheckInButton(callback: () -> Unit) {
    val buttonText = rememberSettingString("UnlockedRewardsTapToCollectText")

    // Modifier order matters here: clip comes before background so the color follows the 4dp
    // corners, and the click comes before padding so the 6dp padding is also tappable.
    Box(
        modifier = Modifier.then(ModifierTag.of("RewardsCheckInButton")).testTagModifier("REWARDS_TAP_TO_COLLECT")
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(id = R.color.rewards_check_in_button_background))
            .noRippleClickable(onClick = callback)
            .padding(6.dp)
            .semantics(mergeDescendants = true) {
                // The merged node takes the setting text as its description, so the whole box
                // reads as one element.
                contentDescription = buttonText
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.then(ModifierTag.of("RewardsCheckInButton")),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description marks the icon as decorative, so it adds nothing to the merged
            // announcement.
            Image(
                painter = painterResource(id = R.drawable.icn_rewards_check_in),
                contentDescription = null
            )

            // The empty clearAndSetSemantics strips the label's own text semantics so it is not
            // read a second time after the box's description.
            Text(
                text = buttonText,
                style = typography.getSText14(),
                modifier = Modifier
                    .then(ModifierTag.of("RewardsCheckInButton"))
                    .padding(start = 6.dp)
                    .clearAndSetSemantics {}
            )
        }
    }
}
