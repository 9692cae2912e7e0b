/*
 * Renders a grey complete-your-profile card with an optional heading, an optional description and
 * a call-to-action button, or nothing at all when no profile is given. The button label falls back
 * to a setting string when the profile has none, and clicks go straight to onClick.
 */
@file:JvmName("RewardsPageCompleteYourProfileKt")

package rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import com.norralix.android.R
import com.norralix.android.rewards.model.RewardsPageCompleteProfile
import settings.compose.rememberSettingString
import views.composable.CtaPrimaryButton

@Composable
internal fun RewardsPageCompleteYourProfile(
    profile: RewardsPageCompleteProfile?,
    onClick: () -> Unit,
) {
    // Returning early emits no layout, so no top spacing or grey background is left behind.
    profile
        ?: return

    // The first padding comes before the background, which leaves the 32dp top gap outside the
    // grey area. The second padding insets the content inside it.
    Column(
        modifier = Modifier
            .testTag("RewardsPageCompleteYourProfile")
            .fillMaxWidth()
            .padding(top = 32.dp)
            .background(colorResource(R.color.background_light_grey))
            .padding(horizontal = 20.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The heading and description are each skipped when null, and the 16dp spacing applies
        // only between the children that are present.
        profile.moduleTitle?.let { heading ->
            Text(
                text = heading,
                modifier = Modifier.testTag("COMPLETE_PROFILE_HEADING"),
                style = AppTypography.mText40,
            )
        }

        profile.moduleDescription?.let { subheading ->
            Text(
                text = subheading,
                modifier = Modifier.testTag("COMPLETE_PROFILE_SUBHEADING"),
                style = AppTypography.mText16,
            )
        }

        // The button is always shown, and rememberSettingString is called only when
        // moduleButtonLabel is null.
        CtaPrimaryButton(
            text = profile.moduleButtonLabel
                ?: rememberSettingString("CompleteProfileDefaultCtaText"),
            onClick = onClick,
            testTag = "COMPLETE_PROFILE_CTA",
        )

    }
}
