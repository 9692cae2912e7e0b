/*
 * Shows or hides the Spinner with fade-in and fade-out animations driven by visible, and passes
 * the background choice through to it.
 */
package views.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun SpinnerFade(
    visible: Boolean,
    isWhiteBackground: Boolean = true
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Spinner(isWhiteBackground = isWhiteBackground)
    }
}
