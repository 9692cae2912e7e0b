/*
 * Records raw multi-touch samples for one gesture from MotionEvent callbacks and feeds only the
 * first-down pointer into a StrokeTracker for direction classification. onActionDown resets state
 * and turns tracking on, and the move, pointer-down, pointer-up and up handlers do nothing until
 * it has run. Each pointer gets a PointerTrack whose stored samples are thinned to steps of at
 * least 4 pixels, and which also keeps the pointer's furthest distance from its start. After
 * onActionUp, buildGesturePositions flattens the tracks, isGesture checks whether any pointer
 * moved far enough, and classify returns the stroke type.
 */
package gesture

import android.view.MotionEvent
import kotlin.math.hypot

class GestureRecorder {

    data class RawSample(
        val x: Float,
        val y: Float,
        val relativeTimeMs: Long,
        val released: Boolean,
    )

    class PointerTrack(
        val id: Int,
        val startX: Float,
        val startY: Float,
        relativeTimeMs: Long = 0,
    ) {
        /**
         * Every track begins with its first point already stored as an unreleased sample.
         */
        val positions = mutableListOf(RawSample(startX, startY, relativeTimeMs, released = false))
        var maxDisplacement: Float = 0f
        /**
         * Reference point for the 4-pixel thinning; it moves only when a sample is stored, while
         * maxDisplacement is always measured from the start.
         */
        var lastSampleX: Float = startX
        var lastSampleY: Float = startY
    }

    private val pointers = mutableMapOf<Int, PointerTrack>()
    private var downTimeMs = 0L
    private var tracking = false
    /**
     * Only samples from this pointer reach the tracker, so extra fingers never affect
     * classification.
     */
    private var primaryPointerId = -1
    private val tracker = StrokeTracker()

    fun onActionDown(ev: MotionEvent, eventTimeMs: Long) {
        // Clears tracks left over from an earlier gesture so the new one starts empty.
        reset()
        downTimeMs = eventTimeMs
        val pointerId = ev.getPointerId(0)
        val x = ev.getX(0)
        val y = ev.getY(0)
        pointers[pointerId] = PointerTrack(pointerId, x, y)
        primaryPointerId = pointerId
        tracker.start(x, y)
        tracking = true
    }

    fun onActionMove(ev: MotionEvent, eventTimeMs: Long) {
        if (!tracking) return
        // Times are relative to the down event: an event at 1250 ms after a down at 1000 ms is
        // stored as 250.
        val t = eventTimeMs - downTimeMs
        for (i in 0 until ev.pointerCount) {
            val pid = ev.getPointerId(i)
            val x = ev.getX(i)
            val y = ev.getY(i)
            // A pointer with no track yet gets one started at its current position with time 0,
            // not the current time.
            val track = pointers.getOrPut(pid) { PointerTrack(pid, x, y) }
            val dx1 = x - track.startX
            val dy1 = y - track.startY
            val disp = hypot(dx1, dy1)
            if (disp > track.maxDisplacement) track.maxDisplacement = disp
            val dx2 = x - track.lastSampleX
            val dy2 = y - track.lastSampleY
            // A step from (0,0) to (3,2) is about 3.6 pixels and is dropped; a step to (3,3) is
            // about 4.24 pixels and is kept, becoming the new reference.
            if (hypot(dx2, dy2) >= 4f) {
                track.positions.add(RawSample(x, y, t, false))
                track.lastSampleX = x
                track.lastSampleY = y
            }

            // Only the pointer that went down first is classified.
            if (pid == primaryPointerId) tracker.addSample(x, y)
        }
    }

    fun onActionPointerDown(ev: MotionEvent, eventTimeMs: Long) {
        if (!tracking) return
        val idx = ev.actionIndex
        val pid = ev.getPointerId(idx)
        val x = ev.getX(idx)
        val y = ev.getY(idx)
        val t = eventTimeMs - downTimeMs
        // A track created here records its real start time; a track that already exists, for
        // example from an earlier move, is left unchanged.
        if (pid !in pointers) pointers[pid] = PointerTrack(pid, x, y, t)
    }

    fun onActionPointerUp(ev: MotionEvent, eventTimeMs: Long) {
        if (!tracking) return
        val idx = ev.actionIndex
        val pid = ev.getPointerId(idx)
        val t = eventTimeMs - downTimeMs
        val x = ev.getX(idx)
        val y = ev.getY(idx)
        // The release sample skips thinning, and a pointer with no track is ignored.
        pointers[pid]?.positions?.add(RawSample(x, y, t, true))
    }

    /**
     * Returns the duration since the down event, or 0 when nothing was being tracked.
     */
    fun onActionUp(ev: MotionEvent, eventTimeMs: Long): Long {
        if (!tracking) return 0
        val pid = ev.getPointerId(0)
        val t = eventTimeMs - downTimeMs
        val x = ev.getX(0)
        val y = ev.getY(0)
        // The release point goes to the tracker so that classification ends where the finger
        // lifted.
        if (pid == primaryPointerId) tracker.addSample(x, y)
        pointers[pid]?.positions?.add(RawSample(x, y, t, true))
        return t
    }

    fun buildGesturePositions(): List<GesturePosition> {
        val all = mutableListOf<GesturePosition>()
        // Samples are grouped by pointer in the map's insertion order, first-down pointer first,
        // not merged by time.
        for ((_, track) in pointers) {
            val gpList = track.positions.map { gp ->
                GesturePosition(
                    x = gp.x, y = gp.y,
                    pointerId = track.id,
                    relativeStartTimeMs = gp.relativeTimeMs,
                    released = gp.released
                )
            }
            all += gpList
        }
        return all
    }

    fun classify() = tracker.classify()

    fun isGesture(): Boolean {
        // Some pointer must at some moment have been more than 10 pixels from its track start; one
        // that moved out and came back still counts.
        return pointers.values.any { it.maxDisplacement > 10f }
    }

    fun reset() {
        pointers.clear()
        tracking = false
    }
}
