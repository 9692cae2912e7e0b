package gesture

import kotlin.math.hypot

/**
 * Distance is measured from the last kept touch, not the previous one. With minDistance 100,
 * points at x 0, 60, 120 keep 0 and 120. The first touch is always kept.
 */
fun List<TouchEvent>.filterDistantTouches(minDistance: Int = 100): List<TouchEvent> {
    if (isEmpty()) return emptyList()

    val result = mutableListOf(this.first())

    // Keep only touches at least minDistance away from the last kept one
    var history = this.first()
    this.drop(1).forEach { item ->
        val distance = hypot((history.x - item.x).toDouble(), (history.y - item.y).toDouble())

        if (distance < minDistance) {
            return@forEach
        } else {
            result.add(item)
            history = item
        }
    }

    return result
}
