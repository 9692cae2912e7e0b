/*
 * Animates the given value to 1.2 over 800 ms, suspending until the animation ends or is
 * cancelled.
 */
package app.checkout.action

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ZoomScaleUpEffect(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(1.2f, animationSpec = tween(800))
}
