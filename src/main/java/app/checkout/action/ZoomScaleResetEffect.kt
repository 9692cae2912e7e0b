/*
 * Animates the given value to 1 over 800 ms; ZoomImageUI uses this to fade the image in.
 */
package app.checkout.action

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ZoomScaleResetEffect(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(1.0f, animationSpec = tween(800))
}
