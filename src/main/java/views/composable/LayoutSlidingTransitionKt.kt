@file:JvmName("LayoutSlidingTransitionKt")

package views.composable

import addressform.SwitchLambda
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cd.b_2

@Composable
fun <T : Enum<T>> LayoutSlidingTransition(
    targetState: T,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedContentScope.(T) -> Unit
) {

    // The only child is the animated content, held at the top-start corner.
    Box(
        modifier = modifier.then(b_2.of("LayoutSlidingTransition")),
        contentAlignment = Alignment.TopStart
    ) {
        // Rebuilt only when targetState changes, so recompositions with the same state reuse one
        // spec instance.
        val transitionSpec = remember(targetState) { SwitchLambda(targetState, 15) }
        AnimatedContent(
            targetState,
            transitionSpec = transitionSpec,
            label = "LayoutSlidingTransition",
            content = content,
        )
    }
}
