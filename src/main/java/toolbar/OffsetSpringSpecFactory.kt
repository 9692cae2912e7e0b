/*
 * Builds the SpringSpec<Offset> used by a Boolean Transition's offset animation. It wraps the work
 * in a composer replace group, with optional tracing around it, and the segment argument does not
 * affect the returned spring.
 */
package toolbar

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset

object OffsetSpringSpecFactory : Function3<Transition.Segment<Boolean>, Composer, Int, SpringSpec<Offset>> {
    override fun invoke(segment: Transition.Segment<Boolean>, composer: Composer, changed: Int): SpringSpec<Offset> {
        // Each replace group opened here has to be closed by endReplaceGroup before the spec is
        // returned.
        composer.startReplaceGroup(-1662821959)
        // Trace start and trace end are each guarded by their own isTraceInProgress check.
        if (isTraceInProgress()) {
            traceEventStart(
                -1662821959,
                changed,
                -1,
                "androidx.compose.animation.core.animateOffset.<anonymous> (Transition.kt:2027)"
            )
        }
        // Damping and stiffness stay at spring's defaults, and only the stopping threshold is
        // tuned for Offset values.
        val spec = spring(
            visibilityThreshold = Offset.VisibilityThreshold
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return spec
    }
}
