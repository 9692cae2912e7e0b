/*
 * One finished gesture: samples, classified intention, optional score, duration and pointer count.
 */
package gesture

data class GestureUserInteraction(
    val positions: List<GesturePosition>,
    val intention: GestureType,
    val intentionScore: Int?,
    val durationMillis: Long,
    val pointers: Int,
)
