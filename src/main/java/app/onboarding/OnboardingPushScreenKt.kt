/*
 * Draws the onboarding push notification prompt: an animation area on top and a text block below
 * with a title, a subtitle and one primary button. The whole column sits below the top inset,
 * converted from pixels to dp, and above the navigation bar. The texts and the animation's loop
 * count come from settings keys, and the loop count falls back to 1. The button only calls the
 * caller's callback, and the screen keeps no state of its own.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import views.composable.CtaPrimaryButton
import app.compose.extensions.pxToDp
import animation.ManagedAnimations
import settings.NNSettingsInt
import settings.NNSettingsString
import app.theme.dinNextRegular16
import app.theme.typography

@Composable
fun OnboardingPushScreen(
    pushPermissionCallback: () -> Unit,
    topInsetPx: Int,
) {
    val pushPermissionAction: () -> Unit = { pushPermissionCallback.invoke() }
    // The navigation bar padding and the top inset padding add up, so the content stays clear of
    // both edges.
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding().then(
                Modifier.padding(top = pxToDp(topInsetPx))
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the animation all the height the text block leaves free, which keeps
        // the texts at the bottom.
        Column(
            Modifier.weight(1.0f).padding(horizontal = 16.dp),
        ) {
            ManagedAnimations.ManagedLottie(
                name = "OnboardingPushAnimation",
                iterations = NNSettingsInt("OnboardingPushLottieIterations", 1),
            )
        }
        Column(
            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        ) {
            Text(
                text = NNSettingsString("OnboardingPushTitle"),
                Modifier.padding(bottom = 16.dp),
                style = typography.h2,
            )
            // Same bottom spacing as the title, so the gaps between title, subtitle and button are
            // all 16dp.
            Text(
                text = NNSettingsString("OnboardingPushNotificationsSubtitle"),
                Modifier.padding(bottom = 16.dp),
                style = typography.dinNextRegular16,
            )
            CtaPrimaryButton(
                text = NNSettingsString("OnboardingPushSingleButtonText"),
                onClick = pushPermissionAction,
                contentPadding = PaddingValues(bottom = 10.dp),
            )
        }
    }
}
