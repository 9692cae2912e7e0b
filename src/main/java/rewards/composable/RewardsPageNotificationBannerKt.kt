/*
 * Renders a rewards page notification banner as a StandardDialogBox that holds a column with an
 * optional title, description and link. The banner's notificationMode string is matched against
 * DialogBoxType names to pick the box style. A click on the link goes through one of the two
 * callbacks, so the caller decides what happens next.
 */
@file:JvmName("RewardsPageNotificationBannerKt")

package rewards.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageNotificationBanner
import views.composable.DialogBoxType
import views.composable.StandardDialogBox
import app.theme.mText16
import app.theme.sTextBold14
import app.theme.typography
import views.composable.CtaLink
import app.ui.TagModifier
@Composable
fun RewardsPageNotificationBanner(
    banner: RewardsPageNotificationBanner,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit
) {
    // Start, top and end are padded, and the bottom has no padding.
    val modifier = Modifier.then(TagModifier.of("RewardsPageNotificationBanner"))
        .padding(start = 16.dp, top = 32.dp, end = 16.dp)
    // Unknown notification modes fall back to the informative style
    val dialogBoxType = DialogBoxType.entries.firstOrNull { it.name == banner.notificationMode }
    // Matching compares exact enum names, so a null mode or a differently cased one finds no
    // entry.
    StandardDialogBox(
        modifier,
        dialogBoxType ?: DialogBoxType.INFORMATIVE,
    ) {
        // The 8 dp spacing goes only between items that are actually shown.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null, empty or whitespace-only title adds no Text, so it takes no spacing slot;
            // the description below follows the same rule.
            banner.title?.takeIf { it.isNotBlank() }?.let { Text(text = it, style = typography.sTextBold14) }
            banner.description?.takeIf { it.isNotBlank() }?.let { Text(text = it, style = typography.mText16) }
            // A link with an action performs it; one without opens the notification sheet.
            banner.link?.title?.takeIf { it.isNotBlank() }?.let { linkTitle ->
                CtaLink(text = linkTitle, testTag = "REWARDS_NOTIFICATION_BANNER_LINK") {
                    // The action is read at click time, and a null, empty or blank action counts
                    // as having none.
                    val action = banner.link.action
                    if (!action.isNullOrBlank()) callback(RewardsSideEffect.ActionCallback(action))
                    else bottomSheetCallback(RewardsBottomSheet.NotificationBottomSheet)
                }
            }
        }
    }
}
