/*
 * Reads the transition's target state at call time and returns it as Any?.
 */
package toolbar

import androidx.compose.animation.core.Transition

class TransitionTargetProvider(
    val transition: Transition<*>
) : Function0<Any?> {
    override fun invoke(): Any? {
        return transition.targetState
    }
}
