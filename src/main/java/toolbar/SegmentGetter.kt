/*
 * Reads the Boolean transition's current segment fresh on each call, without caching it.
 */
package toolbar

import androidx.compose.animation.core.Transition

class SegmentGetter(
    val transition: Transition<Boolean>
) : Function0<Transition.Segment<Boolean>> {
    override fun invoke(): Transition.Segment<Boolean> {
        return transition.segment
    }
}
