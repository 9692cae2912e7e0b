/*
 * Renders a rewards status card with four parts: the tier name beside an animated key count, an
 * optional progress bar toward the next tier, an optional renewal date, and a link that opens the
 * key history bottom sheet. RewardsKeyStatusComponent reads membershipResponseParent from the UI
 * state and hands slices of it to the header, the progress section and the history button. It
 * reads one configurable start-up delay and passes it to both animated parts, so the counter and
 * the bar wait the same time before animating up from zero. The key count rolls like an odometer:
 * a one-row LazyColumn holds every number from 0 up to the total and is scrolled to the last one.
 */
@file:JvmName("RewardsKeyStatusComponentKt")

package rewards.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.rewards.RewardsUiState
import app.theme.AppTypography
import app.util2.orZero
import com.norralix.android.R
import com.norralix.android.account.membership.model.MembershipProgressBar
import com.norralix.android.rewards.RewardsBottomSheet
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.delay
import settings.compose.rememberSettingLong
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString
import kotlin.time.Duration.Companion.milliseconds

@Composable
internal fun RewardsKeyStatusComponent(
    rewardsUIState: RewardsUiState,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit
) {
    // Milliseconds to wait before the header and progress animations begin, 500 when the setting
    // gives no value.
    val animationStartUpDelay: Long = rememberSettingLong("RewardsKeysAnimationStartUpDelay", 500L)

    val data = rewardsUIState.membershipResponseParent
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier =
            Modifier.fillMaxWidth()
                .padding(vertical = 20.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.background_white))
                .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        // A missing membership response gives an empty tier name and a null total, and with a null
        // total the header draws no key counter at all.
        RewardsKeyStatusComponentHeader(data?.currentTier?.tier?.name?:"", data?.totalKeys, animationStartUpDelay)
        // The progress section only appears when the response carries a progressBar.
        data?.progressBar?.let {
            RewardsKeyStatusComponentProgressToNextTier(it, animationStartUpDelay)
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            // The label only shows for a non-blank date. The setting text's {RENEW_DATE}
            // placeholder is replaced with that date. The Row itself keeps its top padding even
            // when empty.
            rewardsUIState.renewalDate?.takeIf { it.isNotBlank() }?.let {
                val string = rememberSettingString(
                    key = "RewardsStatusComponentRenewLabel",
                    replacements = persistentMapOf("{RENEW_DATE}" to it),
                )
                Text(
                    string,
                    modifier = Modifier.testTagModifier("KEY_COMPONENT_RENEWAL_DATE"),
                    style = AppTypography.mText16,
                )
            }
        }
        ViewHistoryButton(bottomSheetCallback)
    }
}

@Composable
private fun RewardsKeyStatusComponentHeader(currentTier: String, totalKeys: Int?, animationStartUpDelay: Long) {
    val density = LocalDensity.current
    // Never reassigned. It holds the single "0" row shown before the animation runs and is the
    // fallback list when totalKeys is null.
    val keysListState by remember { mutableStateOf<List<String>>(listOf("0")) }
    // Assigning a new list recomposes the LazyColumn items and restarts the scroll effect below.
    var animatedKeysList by remember { mutableStateOf<List<String>>(keysListState) }
    // One row's height in pixels. It matches the LazyColumn's 32.dp height and the 32.sp line
    // height, so scrolling by heightPx moves exactly one number into view.
    val heightPx: Float = with(density) {
        val heightDp = 32.dp
        heightDp.toPx()
    }

    val listState: LazyListState = rememberLazyListState()

    val numberOfKeysText = rememberSettingPlural(key = "RewardsProgressBarKeysText", count = totalKeys.orZero()).orEmpty()
    // Example: totalKeys 3 gives the list "0".."3" with size 4, so the column scrolls 3 * heightPx
    // and ends showing "3". A one-item list is already in place and needs no scroll.
    LaunchedEffect(animatedKeysList) {
        with(animatedKeysList) {
            if (size > 1) {
                listState.animateScrollBy(heightPx * (size - 1), ProgressIndicatorDefaults.ProgressAnimationSpec)
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            currentTier,
            style = AppTypography.mDisplay32.copy(lineHeight = 32.sp),
            modifier = Modifier
                .alignByBaseline()
                .weight(1f)
                .testTagModifier("KEY_COMPONENT_TIER_NAME")
        )
        totalKeys?.let {
            // User scrolling is off and semantics are cleared, so this column is purely visual.
            // Screen readers get the count from the label's contentDescription instead.
            LazyColumn(
                modifier = Modifier
                    .height(32.dp)
                    .clearAndSetSemantics {},
                state = listState,
                horizontalAlignment = Alignment.End,
                userScrollEnabled = false,
            ) {
                items(animatedKeysList) {
                    Text(
                        text = it,
                        modifier = Modifier.testTagModifier("KEY_COMPONENT_KEY_NUMBER"),
                        style = AppTypography.mDisplay32.copy(lineHeight = 32.sp),
                    )
                }

            }
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .padding(start = 5.dp)
                    .semantics {
                        // Announced as the number followed by the plural text, for example "5
                        // keys". This restores the value hidden by the cleared LazyColumn.
                        contentDescription = "$it $numberOfKeysText"
                    },
                text = numberOfKeysText,
                style = AppTypography.xxsDisplay14.copy(lineHeight = 14.sp),
            )
        }
    }

    // This effect restarts whenever totalKeys changes. After the delay it builds 0..totalKeys as
    // strings. A negative total gives an empty range and so an empty counter.
    LaunchedEffect(totalKeys) {
        delay(animationStartUpDelay.milliseconds)
        animatedKeysList = totalKeys?.let {
            (0..it).map { count -> count.toString() }
        }?:keysListState
    }
}

@Composable
fun RewardsKeyStatusComponentProgressToNextTier(
    progressData: MembershipProgressBar,
    animationStartUpDelay: Long
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(28.dp),
        ) {

            // percentageKeys is treated as a value on a 0–100 scale, and null becomes 0.
            RewardsStatusLoadingProgressBar(progressData.percentageKeys.orZero(), animationStartUpDelay)

            val keysToNextTier = progressData.maximumKeys
            // The column with the maximum keys and its plural label is left out when maximumKeys
            // is null. Its semantics are cleared, so screen readers skip it.
            if(keysToNextTier != null){
                Column(
                    modifier = Modifier
                        .clearAndSetSemantics {},
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(keysToNextTier.toString(), style = AppTypography.sDisplay24.copy(fontSize = 22.sp, lineHeight = 22.sp))

                    Text(
                        rememberSettingPlural(key = "RewardsProgressBarKeysText", count = keysToNextTier).orEmpty(),
                        style = AppTypography.xxsDisplay14
                    )
                }
            }
        }
        // A null status message renders as empty text, which still takes up its top padding.
        Text(
            progressData.statusMessage.orEmpty(),
            style = AppTypography.sText14.copy(color = colorResource(R.color.rewards_status_grey_text)),
            modifier = Modifier
                .testTagModifier("KEY_COMPONENT_KEYS_TO_NEXT_TIER")
                .padding(top = 8.dp),
        )
    }
}

@Composable
private fun RowScope.RewardsStatusLoadingProgressBar(currentNumberOfKeys: Int, animationStartUpDelay: Long) {
    // Starts at 0, so the bar first draws empty. The effect below sets the real target after the
    // delay, and animateFloatAsState then animates toward it.
    var animatedValue by remember { mutableFloatStateOf(0f) }
    // Dividing by 100 turns the percentage into the 0..1 fraction the indicator takes. For
    // example, 40 becomes 0.4.
    val animatedProgress =
        animateFloatAsState(
            targetValue = animatedValue,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
            label = "KeyProgress"
        ).value / 100

    LinearProgressIndicator(
        progress = animatedProgress,
        modifier = Modifier
            .padding(vertical = 16.dp)
            .weight(1f),
        color = colorResource(R.color.norralix_yellow),
        trackColor = colorResource(R.color.rewards_key_progress_background)
    )
    // Keyed on the value, so a new percentage waits the delay again and then animates from
    // wherever the bar currently stands.
    LaunchedEffect(currentNumberOfKeys) {
        delay(animationStartUpDelay.milliseconds)
        animatedValue = currentNumberOfKeys.toFloat()
    }
}

@Composable
fun ViewHistoryButton(bottomSheetCallback: (RewardsBottomSheet) -> Unit) {
    // A tap without ripple asks the caller to open KeyHistoryBottomSheet. semantics(true) merges
    // the text and icon into one accessibility node.
    Row(
        modifier = Modifier
            .noRippleClickable { bottomSheetCallback(RewardsBottomSheet.KeyHistoryBottomSheet) }
            .semantics(true) {}
            .testTagModifier("KEY_COMPONENT_VIEW_HISTORY"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            rememberSettingString("RewardsStatusComponentViewHistoryLabel"),
            style = AppTypography.mTextBold16,
        )
        // The chevron is decorative and has no description, so the merged node is read using the
        // label text alone.
        Image(
            painter = painterResource(R.drawable.icon32_chevron_right_black),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(start = 4.dp),
        )
    }
}
