/*
 * Draws a small rounded QR icon tile that invokes the given callback when tapped. Accessibility
 * services see it as a button whose label is read from settings.
 */
@file:JvmName("RewardsQRButtonKt")

package rewards.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import settings.compose.rememberSettingString

@Composable
fun RewardsQRButton(callback: () -> Unit) {

    // Modifier order matters: clip comes before background and clickable, so both the fill and the
    // touch ripple follow the 4 dp corners. Padding comes after clickable, so the 4 dp border
    // around the icon is still tappable.
    Box(
        modifier = Modifier
            .testTag("REWARDS_QR")
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(R.color.rewards_qr_button_background))
            .clickable(onClick = callback)
            .padding(4.dp)
            .semantics { role = Role.Button }
    ) {
        // The accessibility label is looked up by settings key rather than from Android string
        // resources.
        Image(
            painter = painterResource(R.drawable.icn_rewards_qr),
            contentDescription = rememberSettingString(key = "A11yRewardsQRCode"))
    }
}
