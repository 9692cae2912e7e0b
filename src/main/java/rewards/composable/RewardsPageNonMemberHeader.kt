/*
 * Renders the rewards page header for users who are not members: a full-width header image above a
 * join panel. The panel shows the title and subtitle when present. For non-members it also shows a
 * consent checkbox, an animated error message and terms and privacy links. Its call-to-action
 * button either opens the login sheet, shows the error or emits a join effect. The checked and
 * error flags are remembered local state in the join panel: the checkbox clears the error and the
 * button sets it. Navigation and link taps leave these composables only through the two callbacks
 * passed down from the header.
 */
package rewards.composable

import actions2.SFActionManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.norralix.android.R
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.ClickableTextData
import views.composable.CtaPrimaryButton
import views.composable.FormattedClickableText
import app.compose.extensions.noRippleClickable
import app.rewards.RewardsStatus
import app.rewards.RewardsUiState
import settings.NNSettingsString
import settings.NNSettingsUrl
import settings.compose.rememberSettingString
import app.theme.mText16
import app.theme.sDisplay24
import app.theme.sText14
import app.theme.typography
import app.theme.xsText12

/**
 * Stacks the header image over the join panel and passes the state and both callbacks through
 * unchanged; it keeps no state of its own.
 */
@Composable
fun RewardsPageNonMemberHeader(
    state: RewardsUiState,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit,
) {
    Column(
        modifier = Modifier,

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        val pageContent = state.pageContent
        // Size.ORIGINAL asks Coil to load the image at full resolution before Crop scales it to
        // fill the width; pageContent may be null, in which case the request is built with null
        // data.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(pageContent?.headerImageUrl)
                    .size(Size.ORIGINAL)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        RewardsPageNonMemberJoinComponent(
            state = state,
            bottomSheetCallback = bottomSheetCallback,
            callback = callback
        )
    }
}

/**
 * Stateless row: the caller owns the checked flag and must flip it in onClick; only the icon has
 * the click handler, not the label text.
 */
@Composable
fun RewardsPageNonMemberCheckbox(
    checked: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(
                if (checked) R.drawable.icn_black_checkbox_selected else R.drawable.icn_black_checkbox_unselected
            ),
            contentDescription = null,
            modifier = Modifier
                .testTag("REWARDS_NON_MEMBER_HEADER_JOIN_CHECKBOX")
                .padding(end = 12.dp)
                .noRippleClickable(onClick = onClick)
        )
        Text(
            text = rememberSettingString("RewardsCheckboxSignUpText"),
            style = typography.mText16
        )
    }
}

@Composable
fun RewardsPageNonMemberJoinComponent(
    state: RewardsUiState,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit,
) {
    // Both flags are remembered, so they survive recomposition but start again at false when this
    // component re-enters composition.
    var checked by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }
    // Read outside the status check, so the error text is looked up on every composition even for
    // statuses that never show it.
    val gdprErrorMessage = rememberSettingString("NSFUnlockedJoinBoxErrorText")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.rewards_secondary_background))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val pageContent = state.pageContent
        // title1 is shown whenever it is non-null, even if empty or blank, unlike the subtitle
        // below.
        pageContent?.title1?.let {
            Text(
                text = it,
                modifier = Modifier.testTag("REWARDS_NON_MEMBER_HEADER_TITLE"),
                style = typography.sDisplay24
            )
        }

        // Blank subtitles are dropped, so a value such as "  " renders no Text at all.
        pageContent?.subTitle?.takeIf { !it.isNullOrBlank() }
            ?.let {
                Text(
                    text = it,
                    modifier = Modifier.testTag("REWARDS_NON_MEMBER_HEADER_SUBTITLE"),
                    style = typography.sText14
                )
            }
        // Only NON_MEMBER gets the checkbox and error; SIGNED_OUT and every other status go
        // straight to the button.
        if (state.rewardsStatus == RewardsStatus.NON_MEMBER) {
            RewardsPageNonMemberCheckbox(
                checked = checked,
                onClick = {
                    checked = !checked
                    showError = false

                }
            )
            AnimatedVisibilityVerticalFade(showError, {
                Text(text = gdprErrorMessage)
            })
        }

        // Only SIGNED_OUT gets the sign-up label; every other status, including NON_MEMBER, uses
        // the join label.
        val title: String = rememberSettingString(
            if (state.rewardsStatus == RewardsStatus.SIGNED_OUT) "RewardsSignUpCTATitle" else "RewardsJoinCTATitle"
        )
        // The when order matters. Signed-out users go to login before the consent check. A
        // non-member who hasn't ticked the box gets the error instead of joining. Every other
        // case joins the membership.
        CtaPrimaryButton(
            text = title,
            testTag = "REWARDS_NON_MEMBER_HEADER_CTA",
            onClick = {
                when {
                    state.rewardsStatus == RewardsStatus.SIGNED_OUT -> bottomSheetCallback(RewardsBottomSheet.LoginBottomSheetCallback)
                    state.rewardsStatus == RewardsStatus.NON_MEMBER && !checked -> showError = true
                    else -> callback(RewardsSideEffect.UiEffect.JoinMembership)
                }
            }
        )

        if (state.rewardsStatus == RewardsStatus.NON_MEMBER) {
            // Built once while this branch stays in composition. Each entry pairs a placeholder
            // token in the formatted settings string with its replacement text and a GOTO_URL
            // action for the matching settings URL and view title.
            val terms = remember {
                listOf(
                    ClickableTextData(
                        "{TERMS_CONDITIONS}",
                        NNSettingsString("RewardsNonMemberTermsSub"),
                        SFActionManager.buildAction(
                            "GOTO_URL",
                            NNSettingsUrl("TermsAndConditionsURL"),
                            NNSettingsString("TermsAndConditionsViewTitle")
                        )
                    ),
                    ClickableTextData(
                        "{PRIVACY_POLICY}",
                        NNSettingsString("RewardsNonMemberPrivacyPolicySub"),
                        SFActionManager.buildAction(
                            "GOTO_URL",
                            NNSettingsUrl("AccountProfilePrivacyPolicyURL"),
                            NNSettingsString("OnboardingPrivacyPolicyViewTitle")
                        )
                    )
                )
            }

            // Link taps are forwarded as ActionCallback side effects, so opening the URL is left
            // to whoever handles callback.
            FormattedClickableText(
                "RewardsNonMemberTermsAndConditions",
                terms,
                Modifier.testTag("REWARDS_NON_MEMBER_HEADER_TERMS_AND_CONDITIONS"),
                typography.xsText12.copy(textAlign = TextAlign.Start),
                onClick = { action -> callback(RewardsSideEffect.ActionCallback(action)) }
            )
        }

    }
}
