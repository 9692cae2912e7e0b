/*
 * Hands back the current initial-to-target segment of a Boolean transition whenever it is invoked.
 */
package toolbar

import androidx.compose.animation.core.Transition

class TransitionSegmentProvider(
    val transition: Transition<Boolean>
) : Function0<Transition.Segment<Boolean>> {
    override fun invoke(): Transition.Segment<Boolean> {
        return transition.segment
    }
}
