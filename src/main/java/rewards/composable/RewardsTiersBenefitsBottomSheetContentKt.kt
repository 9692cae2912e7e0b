/*
 * Shows every tier's benefits in a white, full-width sheet, with the member's current tier
 * preselected.
 */
@file:JvmName("RewardsTiersBenefitsBottomSheetContentKt")

package rewards.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import app.rewards.RewardsUiState
import com.norralix.android.R

@Composable
internal fun RewardsTiersBenefitsBottomSheetContent(
    rewardsUIState: RewardsUiState,
) = Column(
    modifier = Modifier
        .testTag("RewardsTiersBenefitsBottomSheetContent")
        .fillMaxWidth()
        .background(colorResource(R.color.background_white)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {

    // Without benefits content the Column is still emitted but holds no children.
    val pageItems = rewardsUIState.pageContent?.listOfAllTiersBenefits ?: return@Column
    val currentTierName =
        rewardsUIState.membershipResponseParent?.currentTier?.tier?.name

    // This is recomputed only when the current tier name changes. A missing or unmatched name
    // makes indexOfFirst return -1, which coerceAtLeast turns into 0. For example, "Gold" in tiers
    // [Silver, Gold] selects 1, while an unknown name selects the first tier.
    val currentTierIndex = remember(currentTierName) {
        pageItems.indexOfFirst { it.tierName == currentTierName }.coerceAtLeast(0)
    }

    // The light-on-dark theme is fixed here whatever tier is selected.
    RewardsTiersBenefits(
        tiers = pageItems,
        selectedTierIndex = currentTierIndex,
        backgroundTheme = BenefitsTheme.LIGHT_ON_DARK
    )
}
