/*
 * Wraps several fixed composable bodies behind one callable type. Each instance stores an integer
 * kind, and invoke picks the body for that kind, casting its single untyped argument to the scope
 * that body expects. Callers must pass a matching argument, or the cast throws ClassCastException.
 * Most bodies draw UI: a Spinner, a centered progress indicator, two spacers and a notice dialog
 * box. Kind 2 calls a passed composable, and kind 6 returns an animation spec instead of drawing.
 */
package basket.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.InputPhase
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import views.composable.DialogBoxType
import views.composable.Spinner
import views.composable.StandardDialogBox

class ComposableSingletonLambda(val kind: Int) : @Composable (Any?) -> Any? {
    /**
     * Drawing branches yield Unit, while kind 6 yields an animation spec. Any kind not listed,
     * negative ones included, casts its argument to RowScope and draws nothing.
     */
    @Composable override operator fun invoke(p0: Any?): Any? = when (kind) {
        4 -> { val it = p0 as BoxScope
            Spinner()
        }
        1 -> { val it = p0 as BoxScope
            // The with block brings BoxScope into scope so align resolves, centering the indicator
            // in its box.
            with(it) {
                CircularProgressIndicator(
    modifier = Modifier
        .align(Alignment.Center)
)
            }
        }
        6 -> { val it = p0 as Transition.Segment<InputPhase>
            with(it) {
                // Focused to UnfocusedEmpty runs a 67 ms linear tween. UnfocusedEmpty to Focused
                // waits 67 ms and then runs 83 ms, so it ends at 150 ms.
                when {
        InputPhase.Focused isTransitioningTo InputPhase.UnfocusedEmpty -> {
            tween(
                durationMillis = 67,
                easing = LinearEasing
            )
        }
        InputPhase.UnfocusedEmpty isTransitioningTo InputPhase.Focused ||
                InputPhase.UnfocusedNotEmpty isTransitioningTo InputPhase.UnfocusedEmpty -> {
            tween(
                durationMillis = 83,
                delayMillis = 67,
                easing = LinearEasing
            )
        }
        else -> {
            // Any other phase pair falls back to a default spring.
            spring()
        }
    }
            }
        }
        3 -> { val it = p0 as LazyItemScope
            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )
        }
        // The same spacer as kind 3, at half the height: 12 dp instead of 24 dp.
        5 -> { val it = p0 as LazyItemScope
            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
        }
        0 -> { val it = p0 as AnimatedVisibilityScope
            StandardDialogBox(
    modifier = Modifier.padding(bottom = 8.dp),
    type =  DialogBoxType.NOTICE,
    content = BasketDialogLambdas.noticeContent
)
        }
        2 -> { val it = p0 as @Composable () -> Unit
            it()
        }
        else -> { val it = p0 as RowScope

        }
    }
}
