/*
 * Returns the transition's current target state, untyped, each time it is invoked.
 */
package toolbar

import androidx.compose.animation.core.Transition

class TargetStateGetter(
    val transition: Transition<*>
) : Function0<Any?> {
    override fun invoke(): Any? {
        return transition.targetState
    }
}
