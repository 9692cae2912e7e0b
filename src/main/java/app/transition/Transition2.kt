/*
 * A transition runs once through transition(); the factory pairs a callback with a result.
 */
package app.transition

import image.result.ImageResult

interface Transition {

    fun transition()

    fun interface TransitionFactory {

        fun create(target: TransitionCallback, result: ImageResult): Transition

        companion object {
            /**
             * One shared stateless factory, exposed to Java as a static field.
             */
            @JvmField val FACTORY = ResultTransition.ResultTransitionFactory()
        }
    }
}
