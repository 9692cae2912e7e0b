/*
 * Shows content for an enum state and animates each change by sliding the new content in
 * horizontally while the old slides out the other way, with both fading. The caller picks the
 * state, and AnimatedContent passes each state to the content lambda. The direction comes from
 * comparing the ordinals of the old and new values. Size changes between layouts are animated
 * without clipping. The caller's modifier sits on an outer Box, which pins the animated content to
 * the top start.
 */
@file:JvmName("LayoutSlidingTransitionKt")

package views.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ModifierTag

/**
 * The content lambda gets the state it should draw. Use that argument rather than the outer
 * targetState, so the outgoing layout keeps drawing its old value while it leaves.
 */
@Composable
fun <T : Enum<T>> LayoutSlidingTransition(
    targetState: T,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedContentScope.(T) -> Unit
) {

    // The caller's modifier is applied first and the tag is appended after it. TopStart keeps both
    // layouts anchored to the top-left corner while their sizes differ during the transition.
    Box(
        modifier = modifier.then(ModifierTag.of("LayoutSlidingTransition")),
        contentAlignment = Alignment.TopStart
    ) {
        // Slides forward or backward depending on the enum order. Rebuilt only when targetState
        // changes, so recompositions with the same state reuse one spec instance.
        AnimatedContent(
            targetState,
            transitionSpec = remember<AnimatedContentTransitionScope<T>.() -> ContentTransform>(targetState) {
                {
                    // For an enum with values A, B and C, going from A (0) to C (2) takes the
                    // first branch: the new content enters from a full width to the right and the
                    // old leaves to the left. Going from C back to A reverses both.
                    // SizeTransform(false) turns clipping off, so sliding content can draw outside
                    // the changing bounds.
                    if (targetState.ordinal > initialState.ordinal) {
                        (slideInHorizontally(initialOffsetX = { it }) + fadeIn())
                            .togetherWith(slideOutHorizontally(targetOffsetX = { -it }) + fadeOut())
                    } else {
                        (slideInHorizontally(initialOffsetX = { -it }) + fadeIn())
                            .togetherWith(slideOutHorizontally(targetOffsetX = { it }) + fadeOut())
                    }.using(SizeTransform(false))
                }
            },
            label = "LayoutSlidingTransition",
            content = content,
        )
    }
}
