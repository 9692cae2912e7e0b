package image.target

import image.Image

/**
 * Callbacks that receive the image for the start, success and error states of a request.
 */
interface Target {

    /**
     * Every callback defaults to a no-op; implementers override only the states they need.
     */
    fun onStart(result: Image?) {}

    fun onSuccess(result: Image) {}

    fun onError(result: Image?) {}
}
