/*
 * Accumulates one stroke's path length and its travel in each direction from successive points. It
 * then classifies the stroke as a LEFT, RIGHT, UP or DOWN swipe with a straightness score, or as
 * COMPLEX. start must run first, because each sample is measured against the previous point.
 */
package gesture

import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

class StrokeTracker {
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var sampleCount = 0
    private var pathLength = 0f
    private var rightward = 0f
    private var leftward = 0f
    private var downward = 0f
    private var upward = 0f

    fun start(px: Float, py: Float) {
        startX = px
        startY = py
        lastX = px
        lastY = py
        sampleCount = 0
        pathLength = 0f
        rightward = 0f
        leftward = 0f
        downward = 0f
        upward = 0f
    }

    fun addSample(px: Float, py: Float) {
        val dx = px - lastX
        val dy = py - lastY
        pathLength += hypot(dx, dy)
        if (dx > 0f) rightward += dx else leftward += -dx
        if (dy > 0f) downward += dy else upward += -dy
        lastX = px
        lastY = py
        sampleCount += 1
    }

    fun classify(): Pair<GestureType, Int?> {
        // No samples, or samples that never moved, give COMPLEX with no score.
        if (sampleCount <= 0 || pathLength <= 0f) {
            return GestureType.COMPLEX to null
        }

        val dx = lastX - startX
        val dy = lastY - startY
        val displacement = hypot(dx, dy)
        // A stroke that ends exactly at its start is COMPLEX with a score of 100.
        if (displacement == 0f) {
            return GestureType.COMPLEX to 100
        }

        // When both axes moved the same distance, the stroke counts as horizontal.
        val isHorizontal = abs(dx) >= abs(dy)
        // Displacement 80 over a path of 100 gives 0.8, so a stroke with no reversal scores 80.
        val straightness = (displacement / pathLength).coerceIn(0f, 1f)
        val dominantType = if (isHorizontal) {
            if (dx > 0f) GestureType.RIGHT else GestureType.LEFT
        } else {
            if (dy > 0f) GestureType.DOWN else GestureType.UP
        }

        // Share of travel along the dominant axis that went back against the main direction
        val reversalRatio = if (isHorizontal) {
            val traveled = max(rightward, leftward)
            if (traveled <= 0f) 0f else minOf(rightward, leftward) / traveled
        } else {
            val traveled = max(downward, upward)
            if (traveled <= 0f) 0f else minOf(downward, upward) / traveled
        }

        // With rightward 100 and leftward 30, the ratio is 0.3, so the stroke is COMPLEX. If
        // straightness is 0.4, the curve term is (0.65-0.4)/0.65, about 0.38, and the score is
        // max(0.38, 0.3), which gives 38.
        if (reversalRatio >= 0.25f) {
            val curveComplexity = if (straightness < 0.65f) (0.65f - straightness) / 0.65f else 0f
            val complexityScore = max(curveComplexity, reversalRatio).coerceIn(0f, 1f)
            return GestureType.COMPLEX to (complexityScore * 100).toInt()
        }

        return dominantType to (straightness * 100).toInt()
    }
}
