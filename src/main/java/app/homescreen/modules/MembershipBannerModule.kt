/*
 * Draws the membership rewards banner as one homescreen module. The public composable gets a view
 * model for this module, asks it to refresh on every resume, and collects its state with the
 * lifecycle. It draws the banner from the resulting UI state and passes each new membership state
 * back to the view model. The private overload shows the banner only while a tier is known. It
 * puts a greeting and level text on the left and an optional call-to-action on the right. The text
 * comes from the rewards banner when one is present, otherwise from setting strings filled in with
 * the user's data.
 */
package app.homescreen.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.homescreen.ComposableLifecycle
import app.homescreen2.HomescreenModule
import app.session.AppUtils
import app.compose.extensions.noRippleClickable
import app.theme.AppTypography
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.models.RewardsBanner
import membership.MembershipManager
import kotlinx.collections.immutable.persistentMapOf
import views.composable.AnimatedVisibilityVerticalFade
import settings.compose.rememberSettingPlural
import settings.compose.rememberSettingString

@Composable
internal fun MembershipBannerModule(
    module: HomescreenModuleDefinition,
    membershipState: MembershipManager.MembershipState,
    actionCallback: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // One view model per module instance, keyed by its id and type
    val viewModel = viewModel<MembershipBannerModuleViewModel>(key = "${module.id}:${module.type}")

    // Only ON_RESUME triggers a refresh, so the module reloads each time the screen returns to the
    // foreground. Other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refresh(module)
        }
    }

    // With the default settings, collection pauses while the lifecycle is below STARTED and
    // resumes after that.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    state.HomescreenModule { uiState ->
        Box(modifier.defaultMinSize(minHeight = 1.dp), contentAlignment = Alignment.TopStart) {
            MembershipBannerModule(uiState, actionCallback)
            // Because it is keyed on membershipState, the effect runs once per distinct membership
            // state rather than on every recomposition. It only runs while this content is in
            // composition.
            LaunchedEffect(membershipState) {
                viewModel.updateMembershipState(membershipState = membershipState)
            }
        }
    }
}

@Composable
private fun MembershipBannerModule(
    uiState: MembershipBannerModuleViewModel.UiState,
    actionCallback: (String) -> Unit,
) {
    val context = LocalContext.current
    // The colour is read from uiState.textColour, with R.color.textview_black given as the default
    // resource.
    val textColour = AppUtils.parseHexWithColorResDefault(uiState.textColour, R.color.textview_black, context)

    // The content fades in once tier becomes non-null and fades out when it returns to null.
    AnimatedVisibilityVerticalFade(
        visible = uiState.tier != null,
        content = {
            val banner = uiState.rewardsBanner
            val ctaText = banner?.link?.text?.takeIf { it.isNotEmpty() }

            val ctaAction: () -> Unit = {
                banner?.link?.action.takeIf { banner != null && ctaText != null }?.run(actionCallback)
            }

            Row {
                MembershipBannerModuleText(
                    banner = banner,
                    state = uiState,
                    color = textColour,
                )

                if (ctaText != null) {
                    MembershipPerksCta(
                        text = ctaText,
                        color = textColour,
                        onClick = ctaAction,
                    )
                }
            }
        }
    )
}

@Composable
internal fun RowScope.MembershipBannerModuleText(
    banner: RewardsBanner?,
    state: MembershipBannerModuleViewModel.UiState,
    color: Color,
) {
    // weight(1f) gives this column all the row width left after the call-to-action, which is
    // capped at 120dp.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner title replaces {USER_NAME}, so "Hi {USER_NAME}" with firstName "Ana" becomes
        // "Hi Ana". The fallback setting uses the token {USERNAME} instead.
        val membershipGreeting = if (banner != null) {
            banner.title?.replace("{USER_NAME}", state.firstName)
        } else {
            rememberSettingString(
                "HomescreenRewardsBannerGreeting",
                replacements = persistentMapOf("{USERNAME}" to state.firstName),
            )
        }

        // A null greeting, such as a banner with no title, draws no Text.
        membershipGreeting?.let {
            Text(
                text = it,
                style = AppTypography.avalonDemi.copy(color = color, fontSize = 20.sp),
            )
        }

        // A banner subtitle is used unchanged. Without a banner, the level line exists only when
        // there is a tier. {KEYS} is filled with the plural label for state.keys, or with an empty
        // string if no label is found.
        val keyRewardsLevel = if (banner != null) {
            banner.subtitle
        } else {
            state.tier?.let { tier ->
                rememberSettingString(
                    "HomescreenRewardsBannerLevelFormat",
                    replacements = persistentMapOf(
                        "{LEVEL}" to tier,
                        "{KEYS}" to rememberSettingPlural("RewardsHomescreenBannerKeysLabel", state.keys).orEmpty(),
                    ),
                )
            }
        }

        keyRewardsLevel?.let {
            Text(
                text = it,
                style = AppTypography.sTextBold14.copy(color = color),
            )
        }
    }
}

@Composable
internal fun MembershipPerksCta(
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    // The whole row is clickable, so a tap on either the text or the arrow calls onClick.
    Row(
        modifier = Modifier
            .noRippleClickable(onClick = onClick)
            .widthIn(
                max = 120.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Inside the capped row, weight(1f) lets long text shrink so the arrow keeps its space.
        // TextAlign.End keeps the text next to the arrow.
        Text(
            modifier = Modifier
                .weight(1f),
            text = text,
            textAlign = TextAlign.End,
            style = AppTypography.sTextBold14.copy(color = color),
        )

        // The arrow is decorative, so it has no content description, and it is tinted with the
        // same colour as the text.
        Icon(
            painter = painterResource(R.drawable.icn_arrow_right_black),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 4.dp),
            tint = color
        )
    }
}
