/*
 * Renders membership tiers as a horizontal pager of cards, each with a coloured header and a
 * ticked list of benefits. RewardsTiersBenefits filters the tiers and wraps the pager in a themed
 * background with an optional title. RewardsTiersBenefitsPager lays out fixed-width pages and
 * scrolls to the selected tier. Each card reports its measured height upward, and the pager keeps
 * the largest value and passes it back to every card as a shared background height. The header
 * marks tiers after the selected index as locked and labels the selected one. For a locked tier it
 * may also show how many keys it needs, read from membership state.
 */
package rewards.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.session.AppUtils
import app.util2.orFalse
import com.norralix.android.R
import com.norralix.android.account.membership.model.MembershipTier
import com.norralix.android.rewards.model.RewardsPageTierBenefits
import membership.MembershipManager
import settings.NNSettings
import settings.compose.rememberSettingString
import app.theme.AppTypography

@Composable
fun RewardsTiersBenefits(
    title: String? = null,
    tiers: List<RewardsPageTierBenefits>?,
    selectedTierIndex: Int,
    backgroundTheme: BenefitsTheme = BenefitsTheme.DARK_ON_LIGHT,
) {
    // Keeps a tier if it is visible, or if its index is at or below the selected one. Example:
    // with selected index 1 and visibility [false, false, true, false], tiers 0, 1 and 2 are kept.
    // Only tiers after the selected index can be dropped, so positions 0 to selectedTierIndex keep
    // their indices in the filtered list. The list is rebuilt when either key changes.
    val tiersState = remember(tiers, selectedTierIndex) {
        mutableStateOf(tiers?.filterIndexed { index, it -> it.isVisible.orFalse() || (index <= selectedTierIndex) })
    }

    // Nothing is drawn, not even the title, when tiers is null or nothing survives the filter. The
    // lambda parameter shadows the nullable argument with the filtered list.
    tiersState.value?.takeIf { it.isNotEmpty() }?.let { tiers ->
        val backgroundId = if (backgroundTheme == BenefitsTheme.DARK_ON_LIGHT) R.color.background_white
        else R.color.rewards_tiers_pager_light_on_dark_background
        // The outer background follows the theme: DARK_ON_LIGHT gives white, and any other theme
        // gives the light-on-dark pager colour.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(backgroundId))
        ) {
            Column(
                modifier = Modifier.testTag("RewardsTiersBenefits")
            ) {
                // A null or blank title is skipped, so the pager sits directly at the top.
                title?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        text = it,
                        style = AppTypography.mText40,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp),
                    )
                }

                RewardsTiersBenefitsPager(
                    tiers = tiers,
                    selectedTierIndex = selectedTierIndex,
                    backgroundTheme = backgroundTheme,
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RewardsTiersBenefitsPager(
    tiers: List<RewardsPageTierBenefits>,
    selectedTierIndex: Int,
    backgroundTheme: BenefitsTheme,
) {
    // Holds the tallest card height seen so far, in pixels. It starts at 0 and only ever grows, so
    // it never shrinks if content later gets shorter.
    var longestTierHeight by remember { mutableIntStateOf(0) }
    val pagerState = rememberPagerState(pageCount = { tiers.size })
    // The fixed 280dp page width matches the card width. beyondViewportPageCount of size minus one
    // keeps every page composed, so off-screen cards also report their height. With a single tier
    // this is 0.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = 48.dp),
        modifier = Modifier.padding(top = 24.dp, bottom = 48.dp),
        pageSize = PageSize.Fixed(280.dp),
        beyondViewportPageCount = tiers.size - 1,
        pageSpacing = 8.dp,
        pageContent = { index ->
            RewardsTiersBenefitsTier(
                benefits = tiers[index],
                backgroundTheme = backgroundTheme,
                tierIndex = index,
                selectedTierIndex = selectedTierIndex,
                maxHeight = longestTierHeight,
                onMaxHeightChanged = { height ->
                    if (height > longestTierHeight) {
                        // Writing this state recomposes all pages, so every card gets the new
                        // height for its background.
                        longestTierHeight = height
                    }
                }
            )
        }
    )

    // Runs on first composition and again each time selectedTierIndex changes, animating the pager
    // to that page.
    LaunchedEffect(selectedTierIndex) {
        pagerState.animateScrollToPage(selectedTierIndex)
    }
}

@Composable
fun RewardsTiersBenefitsTier(
    benefits: RewardsPageTierBenefits,
    backgroundTheme: BenefitsTheme,
    tierIndex: Int,
    selectedTierIndex: Int,
    maxHeight: Int,
    onMaxHeightChanged: (Int) -> Unit
) {
    // Used to convert the pixel height from the pager into dp for the background box.
    val density = LocalDensity.current
    // This remember has no key, so the colour chosen on first composition is kept. The mapping is
    // the reverse of the outer background: DARK_ON_LIGHT cards get the card colour, and other
    // themes get white.
    val backgroundColor = remember {
        if (backgroundTheme == BenefitsTheme.DARK_ON_LIGHT) R.color.rewards_tiers_pager_card_dark_on_light_background
        else R.color.background_white
    }
    // The background box and the content column are stacked siblings inside this clipped box, so
    // the background can be taller than the content.
    Box(
        modifier = Modifier
            .testTag("RewardsTiersBenefitsTier")
            .width(280.dp)
            .clip(RoundedCornerShape(4.dp))
    ) {
        // Background sized to the tallest card so all pages share one height
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { maxHeight.toDp() })
                .background(colorResource(backgroundColor))
        )

        // The reported height is this column's own content height. Growing the background sibling
        // does not change it, so reporting back to the pager cannot feed on itself.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("RewardsTiersBenefitsTier")
                .onSizeChanged {
                    onMaxHeightChanged.invoke(it.height)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            RewardsTiersBenefitsTierHeader(
                benefits = benefits,
                tierIndex = tierIndex,
                selectedTierIndex = selectedTierIndex
            )

            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null list shows no rows, and blank entries are dropped.
                benefits.listOfBenefits?.filter { it.isNotBlank() }?.forEach { benefit ->
                    Row(
                        modifier = Modifier
                            .testTag("RewardsTiersBenefitsTier")
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painterResource(R.drawable.icn_reward_tick),
                            contentDescription = null
                        )
                        Text(
                            text = benefit,
                            modifier = Modifier
                                .testTag("RewardsTiersBenefitsTier")
                                .padding(start = 8.dp),
                            style = AppTypography.mText16
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun RewardsTiersBenefitsTierHeader(
    benefits: RewardsPageTierBenefits,
    tierIndex: Int,
    selectedTierIndex: Int
) {
    val context = LocalContext.current
    // A tier is locked when its index is past the selected one. Example: with selected 1, tier 2
    // is locked and tier 1 is not.
    val isTierLocked = remember(selectedTierIndex) {
        mutableStateOf(tierIndex > selectedTierIndex)
    }
    // The tier colour string gets a leading '#' and is parsed with a default colour resource.
    val tierColor = AppUtils.parseHexWithColorResDefault("#${benefits.tierColour}", R.color.norralix_yellow, context)
    // White text only when headerColourLightText is true. Null or false gives black.
    val textColorId = remember(benefits.headerColourLightText) { mutableIntStateOf(if (benefits.headerColourLightText.orFalse()) R.color.textview_white else R.color.textview_black) }
    // Keyed only on benefits, so it reads the locked flag as it was when first computed. It skips
    // the first membership tier and matches the rest by name, but only while locked. It then puts
    // the integer minKeys into {KEYS}, e.g. 500 gives "500". It stays null when unlocked, when no
    // tier matches, or when minKeys is null.
    val nextTierKeysText = remember(benefits) {
        val keysText = MembershipManager.instance.membershipState.tiers?.drop(1)?.firstOrNull { isTierLocked.value && (it.name == benefits.tierName) }?.minKeys?.let { minKeys ->
            NNSettings.NNSettingsString("RewardsCompareTiersCollectKeysText", mapOf("{KEYS}" to minKeys.toInt().toString()))
        }
        mutableStateOf(keysText)
    }

    Row(
        modifier = Modifier
            .testTag("RewardsTiersBenefitsTierHeader")
            .height(56.dp)
            .background(tierColor)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        benefits.tierName?.let { name ->
            Text(
                text = name,
                color = colorResource(textColorId.intValue),
                style = AppTypography.sText32
            )
            if (isTierLocked.value) {
                Image(
                    painter = painterResource(R.drawable.icn_rewards_tier_locked),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("RewardsTiersBenefitsTierHeader")
                        .padding(start = 4.dp),
                    colorFilter = ColorFilter.tint(colorResource(textColorId.intValue))
                )
            }
        }
        // Takes the remaining width so the label and keys text sit at the end of the header.
        Spacer(modifier = Modifier.weight(1f))
        // The current label needs tierIndex equal to selectedTierIndex, while the keys text needs
        // a locked tier. So the two never appear together.
        if (selectedTierIndex == tierIndex) {
            val currentText = rememberSettingString(key = "RewardsCompareLevelsCurrentText")
            Text(
                text = currentText,
                modifier = Modifier
                    .testTag("RewardsTiersBenefitsTierHeader")
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(R.color.rewards_tiers_pager_current_label))
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 3.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.xxsDisplay14
            )
        }
        nextTierKeysText.value?.let {
            Text(
                text = it,
                color = colorResource(textColorId.intValue),
                style = AppTypography.sText14
            )
        }
    }
}
