/*
 * Records one pointer sequence in a GestureRecorder and turns it into a reported
 * GestureInteraction. The coordinator feeds down, move and pointer events through onMotionEvent,
 * calls onActionUp for the duration, checks isGesture, builds the interaction and later emits it.
 * The recorder keeps its state between calls until reset clears it. Emission always passes the
 * interaction to the tracker with a suppressed flag, and writes it to the logger only when the
 * server enables gesture interactions.
 */
package userinteraction

import android.view.MotionEvent
import interactionutil.UserInteractionLogger
import interactionutil.UserInteractionTracker
import gesture.GestureInteraction
import gesture.GestureRecorder
import gesture.toJSONObject
import logging.Logger
import app.oneagent.storage.ServerConfigurationProvider

internal class GestureHandler(
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val serverConfigurationDataSource: ServerConfigurationProvider
) {
    private val gestureRecognizer = GestureRecorder()

    fun onMotionEvent(event: MotionEvent) {
        val eventTimeMs = event.eventTime
        // ACTION_UP goes through onActionUp instead, so its duration can be returned.
        // ACTION_CANCEL and other actions are ignored here.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> gestureRecognizer.onActionDown(event, eventTimeMs)
            MotionEvent.ACTION_MOVE -> gestureRecognizer.onActionMove(event, eventTimeMs)
            MotionEvent.ACTION_POINTER_DOWN -> gestureRecognizer.onActionPointerDown(event, eventTimeMs)
            MotionEvent.ACTION_POINTER_UP -> gestureRecognizer.onActionPointerUp(event, eventTimeMs)
        }
    }

    /**
     * The returned value is what the recorder computes for the up event. The coordinator uses it
     * as the gesture duration.
     */
    fun onActionUp(event: MotionEvent): Long = gestureRecognizer.onActionUp(event, event.eventTime)

    fun isGesture(): Boolean = gestureRecognizer.isGesture()

    fun buildGesture(durationMs: Long): GestureInteraction {
        val gesturePositions = gestureRecognizer.buildGesturePositions()
        val intention = gestureRecognizer.classify()
        // Counts distinct pointer ids among the positions. For example, positions from pointers 0,
        // 0 and 1 give 2.
        val totalIntents = gesturePositions.map { it.pointerId }.distinct().size
        return GestureInteraction(gesturePositions, intention.first, intention.second, durationMs, totalIntents)
    }

    fun emit(interaction: GestureInteraction, durationMs: Long, downTimestamp: Long) {
        // The server flag is read at emit time, not when the gesture was built.
        val effectiveSuppressed = !serverConfigurationDataSource.serverConfiguration.isGestureUserInteractionEnabled
        if (effectiveSuppressed) {
            Logger.devLog("dtxUserInteraction", "Gesture User Interaction suppressed, userInteractions config disabled")
        } else {
            userInteractionLogger.logGestureUserInteraction(interaction)
        }
        // Tracking happens even when suppressed. The flag is passed along so the tracker sees it.
        userInteractionTracker.track(interaction.toJSONObject(), durationMs, downTimestamp, effectiveSuppressed)
    }

    fun reset() {
        gestureRecognizer.reset()
    }
}
