/*
 * Sends a finished image result to the callback: a success goes to onSuccess and an error goes to
 * onError, each receiving the result's image. The nested factory lets callers get these
 * transitions through Transition.TransitionFactory.
 */
package app.transition

import image.result.ErrorResult
import image.result.ImageResult
import image.result.SuccessResult

class ResultTransition(
    private val callback: TransitionCallback,
    private val result: ImageResult
) : Transition {

    override fun transition() {
        when (result) {
            is SuccessResult -> callback.onSuccess(result.image)
            is ErrorResult -> callback.onError(result.image)
        }
    }

    /**
     * Stateless; it makes one new transition for each callback and result pair.
     */
    class ResultTransitionFactory : Transition.TransitionFactory {
        override fun create(
            target: TransitionCallback,
            result: ImageResult
        ): Transition {
            return ResultTransition(target, result)
        }
    }

}
