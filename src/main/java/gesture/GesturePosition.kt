/*
 * One recorded pointer sample, with time relative to the gesture start.
 */
package gesture

data class GesturePosition(
    val x: Float,
    val y: Float,
    val pointerId: Int,
    val relativeStartTimeMs: Long,
    val released: Boolean,
)
