@file:JvmName("RewardsPageNotificationBannerKt")

package rewards.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import com.norralix.android.rewards.model.RewardsPageNotificationBanner
import views.composable.DialogBoxType
import views.composable.StandardDialogBox
import rewards.composable.RewardsContentLambda
import app.ui.TagModifier
@Composable
fun RewardsPageNotificationBanner(
    banner: RewardsPageNotificationBanner,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit
) {
    val modifier = Modifier.then(TagModifier.of("RewardsPageNotificationBanner"))
        .padding(start = 16.dp, top = 32.dp, end = 16.dp)
    // Unknown notification modes fall back to the informative style
    val dialogBoxType = DialogBoxType.entries.firstOrNull { it.name == banner.notificationMode }
    StandardDialogBox(
        modifier,
        dialogBoxType ?: DialogBoxType.INFORMATIVE,
        rememberComposableLambda(
            1569761054,
            true,
            RewardsContentLambda(banner, callback, bottomSheetCallback, 2)
        ) as @Composable () -> Unit
    )
}
