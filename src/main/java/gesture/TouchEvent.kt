/*
 * A touch action together with the x and y where it happened.
 */
package gesture

data class TouchEvent(
    val action: TouchAction,
    val x: Float,
    val y: Float
)
