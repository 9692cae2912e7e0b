/*
 * Renders the rewards page as one vertically scrolling column of sections, with a snackbar and a
 * join-error dialog layered at the bottom over it. RewardsUI shows a full-screen error with a
 * retry button when the state has no page content. Otherwise it picks a header by rewards status
 * and adds each later section only when its data is present, most also requiring it to be
 * non-empty. The benefits section and the preferences/FAQ block report their vertical offsets into
 * remembered float states, and a LaunchedEffect keyed on the requested section reads them to
 * animate the scroll. User actions leave through two callbacks: one opens bottom sheets, the other
 * emits side effects such as navigation, retry and dialog dismissal.
 */
package rewards.composable

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.util2.orFalse
import app.util2.orZero
import com.norralix.android.R
import com.norralix.android.rewards.RewardsBottomSheet
import com.norralix.android.rewards.RewardsSideEffect
import actions2.SFActionManager
import app.rewards.CurrentScreen
import app.rewards.RewardsUiState
import app.rewards.RewardsSection
import app.rewards.RewardsStatus
import app.theme.AppTypography
import app.theme.mText16
import app.theme.mText40
import app.theme.sDisplay24
import app.mapping.RemoteConfig
import settings.NNSettings
import membership.MembershipManager
import settings.compose.rememberSettingBool
import settings.compose.rememberSettingString
import views.composable.AnimatedVisibilityVerticalFade
import views.composable.CtaPrimaryButton
import views.composable.ButtonType
import views.composable.DialogBoxType
import views.composable.SnackbarLinkContent
import views.composable.StandardDialogBox
import views.composable.StandardSnackbar
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Builds the page from a single state object and sends all interaction out through the two
 * callbacks. Section order in the column is the on-screen order. The remembered holders are
 * created before the early return for missing content.
 */
@Composable
fun RewardsUI(
    rewardsUIState: RewardsUiState,
    bottomSheetCallback: (RewardsBottomSheet) -> Unit,
    callback: (RewardsSideEffect) -> Unit,
) {
    // Shared by the column's verticalScroll and the scroll effect at the end, so animating it
    // moves the visible content.
    val scrollState = rememberScrollState()
    // Receives the bounds of the whole page Box and is passed to the spotlight banner, which
    // therefore gets the full page area rather than its own slot.
    val bannerState = remember { LayoutBoundsHolder() }

    // Written by the benefits section's position callback. It stays 0f until that section reports,
    // so a BENEFITS request before then scrolls to the top.
    val benefitsYPosition = remember {
        mutableFloatStateOf(0f)
    }
    // Written from the preferences/FAQ wrapper's position. When preferences are shown they sit at
    // the top of that wrapper, so a FAQS request lands on preferences first.
    val faqsYPosition = remember {
        mutableFloatStateOf(0f)
    }

    // Every status except SIGNED_OUT counts as signed in, so a signed-in non-member also gets the
    // preferences block.
    val isSignedInUser = rewardsUIState.rewardsStatus != RewardsStatus.SIGNED_OUT

    val rewardsContent = rewardsUIState.pageContent
    // Without content only the error screen is drawn. The return also skips the snackbar, the
    // dialog and the scroll effect.
    if (rewardsContent == null) {
        RewardsPageError(callback)
        return
    }

    // Turns an empty list into null so that the single null check further down covers both cases.
    val faqs = rewardsContent.faqs?.takeIf { it.isNotEmpty() }

    // Tiers for which the reservations tiles are shown before the banner carousel
    val defaultTierList = persistentListOf<String>()
    // Previews skip the remote config read and use the empty default. Elsewhere the list is read
    // once and kept, because the remember key is always an equal empty list.
    val reorderList = if (LocalInspectionMode.current) {
        defaultTierList
    } else {
        remember(defaultTierList) {
            RemoteConfig.delegate
                .list("RewardsReservationsReorderTierList", defaultTierList, String::class.java)
                .toPersistentList()
        }
    }

    // BottomCenter alignment places the snackbar and dialog, drawn after the column, at the bottom
    // of the screen above the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .layoutBounds(bannerState),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .navigationBarsPadding()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only MEMBER gets the member header. SIGNED_OUT and every other status fall to the
            // non-member header.
            when (rewardsUIState.rewardsStatus) {
                RewardsStatus.MEMBER -> RewardsPageMemberHeader(
                    rewardsUIState = rewardsUIState,
                    bottomSheetCallback = bottomSheetCallback,
                    callback = callback,
                )

                else -> RewardsPageNonMemberHeader(
                    state = rewardsUIState,
                    bottomSheetCallback = bottomSheetCallback,
                    callback = callback,
                )
            }

            // The banner needs both a banner object and a true flag. A null flag counts as false
            // through orFalse.
            rewardsContent.notificationBanner?.takeIf { rewardsContent.showNotificationBanner.orFalse() }?.let {
                RewardsPageNotificationBanner(
                    banner = it,
                    bottomSheetCallback = bottomSheetCallback,
                    callback = callback,
                )
            }

            // Always composed, whatever the status or content.
            RewardsPageSpotlightBanner(
                rewardsUIState,
                bannerState,
                callback,
            )

            // All three conditions must hold. Because && short-circuits, the setting is read only
            // for incomplete MEMBER profiles.
            if (rewardsUIState.profileDetailsState.isIncomplete &&
                rewardsUIState.rewardsStatus == RewardsStatus.MEMBER &&
                rememberSettingBool("ShowRewardsCompleteProfile")
            ) {
                RewardsPageCompleteYourProfile(
                    profile = rewardsUIState.completeProfileData,
                ) {
                    // Tapping the card asks the caller to navigate to the profile completion
                    // screen.
                    callback.invoke(RewardsSideEffect.UiEffect.GotoScreen(CurrentScreen.COMPLETE_PROFILE))
                }
            }

            // Non-members see the all-tiers benefits list, filtered to visible entries. If nothing
            // is visible, the section is dropped.
            if (rewardsUIState.rewardsStatus != RewardsStatus.MEMBER) {
                rewardsContent.listOfAllTiersBenefits
                    ?.filter { it.isVisible.orFalse() }
                    ?.takeIf { it.isNotEmpty() }?.let {
                        RewardsTiersBenefits(
                            title = rewardsContent.seeAllBenefitsTitle,
                            tiers = it,
                            selectedTierIndex = -1,
                        )
                    }
            }

            // Needs at least two cards. With one card the section is hidden and benefitsYPosition
            // keeps its last value, which is 0f if it never reported.
            rewardsContent.benefits?.benefitCards?.takeIf {
                it.size.orZero() >= 2
            }?.let {
                RewardsPageBenefits(
                    title = rewardsContent.benefits.benefitsTitle,
                    benefits = it,
                    callback = callback,
                    bottomSheetCallback = bottomSheetCallback,
                ) {
                    // Here it is the float offset reported by the section, not the card list. It
                    // is stored for the scroll effect.
                    benefitsYPosition.floatValue = it
                }
            }

            // Events are shown only to members.
            if (rewardsUIState.rewardsStatus == RewardsStatus.MEMBER) {
                RewardsPageEvents(
                    rewardsUIState = rewardsUIState,
                    callback = callback,
                )
            }

            rewardsContent.aboutKeysAndLevels?.let {
                RewardsPageAboutKeys(
                    keys = it,
                    bottomSheetCallback = bottomSheetCallback,
                    callback = callback,
                )
            }

            // The editorial block is skipped when its image URL is null or empty, even if other
            // fields are present.
            rewardsContent.editorialBlock?.takeIf { !it.imageUrl.isNullOrEmpty() }?.let {
                RewardsPageEditorialBlock(
                    editorialContent = it,
                    callback = callback,
                )
            }

            rewardsContent.reservations?.cards?.takeIf { cards ->
                cards.isNotEmpty() && MembershipManager.membershipTier in reorderList
            }?.let {
                RewardsPageTwoTiles(
                    title = rewardsContent.reservations.title,
                    description = rewardsContent.reservations.description,
                    cards = it,
                    callback = callback,
                )
            }

            // The carousel is hidden when it has no banners.
            rewardsContent.bannerCarousel?.banners?.takeIf { it.isNotEmpty() }?.let {
                RewardsPageBannerCarousel(
                    banners = it,
                    callback = callback,
                )
            }

            // This is the complement of the earlier reservations check, so the tiles are never
            // drawn twice.
            rewardsContent.reservations?.cards?.takeIf { cards ->
                cards.isNotEmpty() && MembershipManager.membershipTier !in reorderList
            }?.let {
                RewardsPageTwoTiles(
                    title = rewardsContent.reservations.title,
                    description = rewardsContent.reservations.description,
                    cards = it,
                    callback = callback,
                )
            }

            // Unlike the other sections, this one shows whenever its card list is non-null,
            // including when it is empty.
            rewardsContent.whatsOn?.cards?.let {
                RewardsPageWhatsOnCarousel(
                    title = rewardsContent.whatsOn.title,
                    cards = it,
                )
            }

            // The how-to-earn section is hidden when its list is empty or null.
            rewardsContent.howToEarnKeys?.takeIf { it.isNotEmpty() }?.let {
                RewardsPageHowToEarnKeys(
                    title = rewardsContent.howToEarnKeysTitle,
                    howToEarnKeysList = it,
                    bottomSheetCallback = bottomSheetCallback,
                )
            }

            if (isSignedInUser || (faqs != null)) {
                // The wrapper exists only if it has something to show. onGloballyPositioned comes
                // before the padding, so the recorded y is the wrapper's outer top within the
                // column, which is the value animateScrollTo expects.
                Column(
                    modifier = Modifier
                        .onGloballyPositioned { coord ->
                            faqsYPosition.floatValue = coord.positionInParent().y
                        }
                        .padding(horizontal = 16.dp, vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(48.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The preferences button sends a built action instead of a screen change. The
                    // click is passed down as a lambda.
                    if (isSignedInUser) {
                        RewardsPagePreferences {
                            callback.invoke(RewardsSideEffect.ActionCallback(SFActionManager.buildAction("GOTO_COMMUNICATION_PREFERENCES")))
                        }
                    }

                    if (faqs != null) {
                        RewardsPageFaqsUI(
                            title = rewardsContent.helpAndQuestionsTitle,
                            faqs = faqs,
                            bottomSheetCallback = bottomSheetCallback,
                        )
                    }
                }
            }
        }

        // These are drawn after the column, so they overlay it. Their visibility comes straight
        // from the state flags.
        RewardsSnackBar(rewardsUIState.showSnackBar, bottomSheetCallback)
        RewardsJoinErrorDialogBox(rewardsUIState.hasJoinApiError, callback)
    }

    // Runs again only when scrollToSection changes, so asking for the same section twice in a row
    // does not scroll a second time. Any section other than BENEFITS or FAQS returns without
    // scrolling.
    LaunchedEffect(rewardsUIState.scrollToSection) {
        val scrollPosition = when (rewardsUIState.scrollToSection) {
            RewardsSection.BENEFITS -> benefitsYPosition.floatValue
            RewardsSection.FAQS -> faqsYPosition.floatValue
            else -> return@LaunchedEffect
        }

        // The duration comes from a setting with a 500 ms default. The offset is truncated to an
        // Int, so 812.7 becomes 812.
        scrollState.animateScrollTo(
            scrollPosition.toInt(),
            animationSpec = tween(
                durationMillis = NNSettings.NNSettingsInt("RewardsBenefitsScrollDuration", 500),
                easing = LinearOutSlowInEasing,
            ),
        )
    }
}

/**
 * The link always opens the key history bottom sheet. Its texts come from settings.
 */
@Composable
fun RewardsSnackBar(isShowingSnackBar: Boolean, callback: (RewardsBottomSheet) -> Unit) {
    StandardSnackbar(
        visible = isShowingSnackBar,
        content = {
            SnackbarLinkContent(
                text = rememberSettingString("RewardsCompleteProfileSnackbarText"),
                linkText = rememberSettingString("RewardsCompleteProfileSnackbarLink"),
                callback = { callback(RewardsBottomSheet.KeyHistoryBottomSheet) },
            )
        },
    )
}

/**
 * A settings-driven title sits 32dp above a yellow button, which invokes onClick as given.
 */
@Composable
fun RewardsPagePreferences(onClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = rememberSettingString("RewardsPagePreferencesTitle"),
            modifier = Modifier
                .padding(
                    bottom = 32.dp,
                ),
            style = AppTypography.typography.mText40,
        )

        CtaPrimaryButton(
            text = rememberSettingString("RewardsPagePreferencesLabel"),
            type = ButtonType.YELLOW,
            testTag = "REWARDS_PREFERENCES_CTA",
            onClick = onClick,
        )
    }
}

/**
 * A full-size white screen with centred message, image and retry button. The retry sends
 * RefetchBenefitsLayout, and the caller must supply new content for the page to come back.
 */
@Composable
fun RewardsPageError(clickBannerCallback: (RewardsSideEffect) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(R.color.background_white),
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = rememberSettingString("UnlockedRewardsPageErrorMessage"),
            modifier = Modifier
                .padding(
                    horizontal = 12.dp,
                ),
            style = AppTypography.typography.sDisplay24,
        )

        Image(
            painterResource(R.drawable.img_rewards_page_error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )

        CtaPrimaryButton(
            text = rememberSettingString("UnlockedRewardsPageErrorActionTitle"),
            contentPadding = PaddingValues(
                top = 32.dp,
            ),
            onClick = {
                clickBannerCallback.invoke(RewardsSideEffect.UiEffect.RefetchBenefitsLayout)
            },
            testTag = "REWARDS_PAGE_ERROR_CTA",
        )
    }
}

/**
 * The dialog fades in and out with shouldShow. Dismiss only emits DismissErrorDialog, so the
 * dialog hides only when the caller clears hasJoinApiError. The button text is read outside the
 * animated content, so it is read even while the dialog is hidden.
 */
@Composable
fun RewardsJoinErrorDialogBox(shouldShow: Boolean, callback: (RewardsSideEffect) -> Unit) {
    val dismissButtonText = rememberSettingString("RewardsDialogDismissButton")
    AnimatedVisibilityVerticalFade(visible = shouldShow, content = {
        StandardDialogBox(
            modifier = Modifier.padding(16.dp, 12.dp),
            type = DialogBoxType.ERROR,
        ) {
            Column {
                Text(
                    text = rememberSettingString("RewardsJoinErrorDialogMessage"),
                    style = AppTypography.typography.mText16,
                )
                CtaPrimaryButton(
                    text = dismissButtonText,
                    type = ButtonType.SECONDARY_BLACK,
                    contentPadding = PaddingValues(top = 12.dp),
                    testTag = "REWARDS_JOIN_ERROR_DISMISS_CTA",
                    onClick = { callback(RewardsSideEffect.UiEffect.DismissErrorDialog) },
                )
            }
        }
    })
}
