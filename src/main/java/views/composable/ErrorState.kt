/*
 * Four validation error flags, each false by default.
 */
package views.composable

data class ErrorState(
    val fontErrorState: Boolean = false,
    val fontColourErrorState: Boolean = false,
    val textErrorState: Boolean = false,
    val invalidCharErrorState: Boolean = false
) {
    /**
     * True only when all four flags are false.
     */
    fun hasNoErrors() = !fontErrorState  && !fontColourErrorState && !textErrorState && !invalidCharErrorState

}
