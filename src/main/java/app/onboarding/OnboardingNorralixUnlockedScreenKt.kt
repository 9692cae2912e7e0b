/*
 * Builds a scrollable onboarding screen: an image from settings on top, then a footer with header
 * and body text, two call-to-action controls and a terms line with two links. All text, colours
 * and URLs come from settings keys read through extension functions on the key strings. The four
 * callbacks pass down unchanged from the top composable. uiEventCallback reaches only the primary
 * CTA, pushPermissionCallback reaches both CTAs, trackingCallback records which CTA was tapped,
 * and actionCallback receives taps on the terms links.
 */
@file:JvmName("OnboardingNorralixUnlockedScreenKt")

package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import actions2.SFActionManager
import app.compose.extensions.noRippleClickable
import app.core.KeyboardUtils
import app.factories.KeyholderEvent
import app.imageloader.ManagedImageRequest
import settings.NNSettingsColour
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.theme.getDinNextMedium16
import app.theme.getDinNextRegular12
import app.theme.getDinNextRegular16
import app.theme.typography
import com.norralix.android.R
import com.norralix.android.onboarding.OnboardingEvent
import zentera.compose.NNImage
import views.composable.ClickableTextData
import views.composable.CtaPrimaryButton
import views.composable.FormattedClickableText
import views.composable.Progress

@Composable
fun OnboardingNorralixUnlockedScreen(uiEventCallback: (OnboardingEvent) -> Unit, pushPermissionCallback: () -> Unit, actionCallback: (String) -> Unit, trackingCallback: (KeyholderEvent) -> Unit) {
    // The colour comes as a name string from settings. Its emptiness, checked next, is the only
    // thing that decides whether it gets parsed.
    val onboardingScreenBackgroundColourName = "OnboardingUnlockedBackgroundColour".NNSettingsColour()
    val isOnboardingScreenBackgroundColourNameEmpty = onboardingScreenBackgroundColourName.isEmpty()
    // Falls back to white when no background colour is configured
    var onboardingScreenBackgroundColour = if (isOnboardingScreenBackgroundColourNameEmpty) Color.White else Color(KeyboardUtils.parseColour(onboardingScreenBackgroundColourName))

    // The modifier order matters. navigationBarsPadding comes before background, so the background
    // colour fills only the area inside the navigation bar inset, and the scroll wraps both the
    // inset and the background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .background(onboardingScreenBackgroundColour),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // OnboardingUnlockedImage is a ColumnScope extension so it can use weight. It can only be
        // called inside a Column such as this one.
        OnboardingUnlockedImage()
        OnboardingUnlockedFooter(uiEventCallback, pushPermissionCallback, actionCallback, trackingCallback)
    }
}

@Composable
fun OnboardingUnlockedFooter(uiEventCallback: (OnboardingEvent) -> Unit, pushPermissionCallback: () -> Unit, actionCallback: (String) -> Unit, trackingCallback: (KeyholderEvent) -> Unit) {
    // Children stack top to bottom in call order: text, primary CTA, secondary CTA, terms. All
    // share the 16dp side margin and are centred horizontally.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NorralixUnlockedContent()
        NorralixUnlockedPrimaryCta({
            // Only the primary CTA joins the membership before the permission prompt.
            // The secondary CTA goes straight to the callback with no onboarding event.
            uiEventCallback(OnboardingEvent.MarketingAccepted)
            pushPermissionCallback()
        }, trackingCallback)
        NorralixUnlockedSecondaryCta({ pushPermissionCallback() }, trackingCallback)
        NorralixUnlockedTerms(actionCallback)
    }
}

/**
 * Needs a ColumnScope receiver because its Box sizes itself with Column weight.
 */
@Composable
fun ColumnScope.OnboardingUnlockedImage() {
    // weight(1f, false) gives the box a share of the free height but does not force it to fill
    // that share, so it can stay as tall as its content.
    Box(
        modifier = Modifier
            .weight(1f, false),
        contentAlignment = Alignment.TopCenter
    ) {
        // Progress is drawn first, so the image drawn after it covers it within the
        // TopCenter-aligned Box.
        Progress()

        // The request takes a remote URL, a bundled local path and a last-updated value from
        // settings. NNImage and ManagedImageRequest decide which source is shown.
        // ContentScale.FillWidth scales the image to the full width and keeps its aspect ratio, so
        // its height follows the width.
        NNImage(
            model = ManagedImageRequest(
                url = "OnboardingUnlockedFileRemoteURL".NNSettingsUrl(),
                localPath = "raw/img_onboarding_unlocked.webp",
                lastUpdated = "OnboardingUnlockedFileLastUpdatedDate".NNSettingsLong()
            ),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
fun NorralixUnlockedContent() {
    // The header uses the h2 style with 16dp above and below. The body text that follows has only
    // a bottom gap.
    Text(
        text = "OnboardingUnlockedHeader".NNSettingsString(),
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = typography.h2
    )
    Text(
        text = "OnboardingUnlockedText".NNSettingsString(),
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = typography.getDinNextRegular16()
    )
}

/**
 * Tapping the button fires the KeyholderPositiveClicked tracking event. The 16dp bottom content
 * padding separates the button from the secondary CTA.
 */
@Composable
fun NorralixUnlockedPrimaryCta(pushPermissionCallback: () -> Unit, trackingCallback: (KeyholderEvent) -> Unit) {
    // The passed callback runs first, then the click is tracked.
    CtaPrimaryButton(
        text = "OnboardingUnlockedPositiveCta".NNSettingsString(),
        contentPadding = PaddingValues(bottom = 16.dp),
        onClick = {
            pushPermissionCallback()
            trackingCallback(KeyholderEvent.KeyholderPositiveClicked)
        }
    )
}

@Composable
fun NorralixUnlockedSecondaryCta(pushPermissionCallback: () -> Unit, trackingCallback: (KeyholderEvent) -> Unit) {
    // padding is applied before noRippleClickable, so the 32dp bottom gap is outside the tap area.
    // Taps show no ripple and fire KeyholderNegativeClicked after the callback.
    Row(
        modifier = Modifier
            .padding(bottom = 32.dp)
            .noRippleClickable(onClick = {
                pushPermissionCallback()
                trackingCallback(KeyholderEvent.KeyholderNegativeClicked)
            }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "OnboardingUnlockedNegativeCta".NNSettingsString(),
            style = typography.getDinNextMedium16()
        )

        // The null contentDescription marks the chevron as decorative, so the text next to it
        // carries the meaning for accessibility.
        Image(
            painter = painterResource(id = R.drawable.app_drawable_ic_round_chevron_right_24),
            modifier = Modifier.padding(start = 4.dp),
            contentDescription = null
        )
    }
}

@Composable
fun NorralixUnlockedTerms(actionCallback: (String) -> Unit) {
    FormattedClickableText(
        text = "OnboardingUnlockedTerms",
        clickableTextData = remember {
            // Each entry pairs a placeholder token with its replacement text and a GOTO_URL action
            // built from a URL and a view title. actionCallback is passed as onClick, so whatever
            // string FormattedClickableText reports on a tap goes to the caller.
            listOf(
                ClickableTextData(
                    substituteText = "{TERMS_CONDITIONS}",
                    outputText = "OnboardingUnlockedTermsConditionsSub".NNSettingsString(),
                    action = SFActionManager.buildAction("GOTO_URL", "TermsAndConditionsURL".NNSettingsUrl(), "TermsAndConditionsViewTitle".NNSettingsString())
                ),
                ClickableTextData(
                    substituteText = "{PRIVACY_COOKIE_POLICY}",
                    outputText = "OnboardingUnlockedPrivacyCookieSub".NNSettingsString(),
                    action = SFActionManager.buildAction("GOTO_URL", "AccountProfilePrivacyPolicyURL".NNSettingsUrl(), "OnboardingPrivacyPolicyViewTitle".NNSettingsString())
                )
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 36.dp),
        style = typography.getDinNextRegular12().copy(textAlign = TextAlign.Start),
        onClick = actionCallback
    )
}
