/*
 * Drives one touch sequence through Idle, Tracking (on down) and a PendingState (on up). Raw
 * MotionEvents are fanned out to GestureHandler and TouchHandler. On up, the sequence is
 * classified as a clickable Compose touch, a gesture or a plain touch. Compose clicks are emitted
 * at once, while the other two wait DEBOUNCE_MS. During that wait, a view click, the next down or
 * a cancel can resolve or drop the pending state. The public entry points hold lock, and
 * onComposeTouch stashes a Compose event that the next up consumes.
 */
package userinteraction

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import composetouch.ComposeTouchEvent
import interactionutil.RectHelper
import interactionutil.UptimeConverter
import interactionutil.getActionName
import coroutinehandler.CoroutineBoundHandler
import gesture.ResolveResult
import gesture.TouchEvent
import gesture.TouchState
import gesture.asPending
import gesture.asTracking
import interaction.GestureSequenceGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TouchEventCoordinator(
    coroutineScope: CoroutineScope,
    private val touchHandler: TouchHandler,
    private val gestureHandler: GestureHandler,
    private val uptimeToEpochConverter: UptimeConverter,
    private val nativeGestureCoordinator: GestureSequenceGate,
    private val rectHelper: RectHelper
) : CoroutineBoundHandler(coroutineScope) {

    /**
     * Idle, Tracking, or a PendingState waiting for its debounce job or a view click.
     */
    private var currentState: TouchState = TouchState.Idle
    private var pendingComposeEvent: ComposeTouchEvent? = null
    /**
     * The debounce job for the current PendingState. It is cancelled whenever that state is
     * resolved another way.
     */
    private var pendingJob: Job? = null
    private val lock = Any()

    /**
     * Overwrites any earlier stashed event; only the next up reads and clears it.
     */
    fun onComposeTouch(composeTouchEvent: ComposeTouchEvent) = synchronized(lock) {
        pendingComposeEvent = composeTouchEvent
    }

    fun onMotionEvent(rootView: View, event: MotionEvent): Unit = synchronized(lock) {
        // Non-ViewGroup roots are ignored entirely, including up and cancel.
        if (rootView !is ViewGroup) return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new down flushes the previous pending interaction immediately instead of
                // waiting out its debounce. The state is set to Idle before that emission.
                pendingJob?.cancel()
                currentState.asPending()?.let { pending ->
                    currentState = TouchState.Idle
                    emitInteraction(pending)
                }
                // Timestamps are stored as epoch ms converted from the event's uptime.
                currentState = TouchState.Tracking(
                    rootView = rootView,
                    downTimestamp = uptimeToEpochConverter.uptimeToEpochMs(event.eventTime)
                )
                // Each started sequence is later resolved through resolveSequence, either by
                // cancel, click or emission.
                nativeGestureCoordinator.recordSequenceStart()
                gestureHandler.onMotionEvent(event)
                touchHandler.logRawEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                gestureHandler.onMotionEvent(event)
                touchHandler.logRawEvent(event)
            }
            // Pointer changes feed only the gesture recorder and are not raw-logged.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                gestureHandler.onMotionEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                touchHandler.logRawEvent(event)
                finishGesture(event)
            }
            // Discards both tracking and any pending interaction without emitting it. The sequence
            // is resolved as non-gesture.
            MotionEvent.ACTION_CANCEL -> {
                pendingJob?.cancel()
                currentState = TouchState.Idle
                gestureHandler.reset()
                nativeGestureCoordinator.resolveSequence(isGestureSequence = false)
            }
        }
    }

    /**
     * Acts only on a PendingState and emits it immediately as a touch on the clicked view, even if
     * it was classified as a gesture. If the root view is not a ViewGroup, it returns before
     * cancelling, so the pending state keeps its debounce.
     */
    fun onViewClick(view: View): Unit = synchronized(lock) {
        val pending = currentState.asPending() ?: return
        val rootView = view.rootView as? ViewGroup ?: return
        pendingJob?.cancel()
        currentState = TouchState.Idle
        nativeGestureCoordinator.resolveSequence(isGestureSequence = false)
        touchHandler.emit(
            upEvent = pending.upEvent,
            rootView = rootView,
            targetView = view,
            composeTouchEvent = pending.composeEvent,
            upTimestamp = pending.upTimestamp
        )
    }

    private fun finishGesture(event: MotionEvent) {
        // An up without a preceding tracked down only clears the recorder.
        val tracking = currentState.asTracking() ?: run {
            gestureHandler.reset()
            return
        }
        // Only the first pointer's coordinates describe the up event.
        val upEvent = TouchEvent(getActionName(event), event.getX(0), event.getY(0))
        // Must run before any reset, since it reads the recorder's sequence.
        val durationMs = gestureHandler.onActionUp(event)
        // A clickable Compose element only counts when the up event still lies inside its area.
        val composeTouchEvent = pendingComposeEvent?.let { pendingCompose ->
            val frozen = pendingCompose.hitElementInfo
            // With a clickable hit element whose area contains the up position, the event is
            // copied with that element as clickableElementInfo. Otherwise the stashed event is
            // used as received.
            val effectiveElement = if (frozen.isClickable && rectHelper.contains(frozen.area, upEvent.x, upEvent.y)) {
                frozen
            } else {
                null
            }
            effectiveElement?.let { pendingCompose.copy(clickableElementInfo = it) } ?: pendingCompose
        }.also { pendingComposeEvent = null }
        val upTimestamp = uptimeToEpochConverter.uptimeToEpochMs(event.eventTime)

        // A clickable Compose target skips the debounce and is emitted right away with no target
        // view.
        if (composeTouchEvent?.clickableElementInfo != null) {
            gestureHandler.reset()
            currentState = TouchState.Idle
            nativeGestureCoordinator.resolveSequence(isGestureSequence = false)
            touchHandler.emit(
                upEvent = upEvent,
                rootView = tracking.rootView,
                targetView = null,
                composeTouchEvent = composeTouchEvent,
                upTimestamp = upTimestamp
            )
        } else if (gestureHandler.isGesture()) {
            // Built before reset, because reset clears the positions it reads.
            val interaction = gestureHandler.buildGesture(durationMs)
            gestureHandler.reset()
            currentState = TouchState.PendingState.Gesture(
                interaction = interaction,
                durationMs = durationMs,
                downTimestamp = tracking.downTimestamp,
                upTimestamp = upTimestamp,
                upEvent = upEvent,
                rootView = tracking.rootView,
                composeEvent = composeTouchEvent
            )
            // Emission is deferred so a following click or down event can resolve the pending state first.
            pendingJob = launchWithDelay(DEBOUNCE_MS) {
                // Re-reads currentState rather than a captured value. If something else already
                // resolved it, nothing is emitted.
                emitInteraction(currentState.asPending() ?: return@launchWithDelay)
                currentState = TouchState.Idle
            }
        } else {
            gestureHandler.reset()
            currentState = TouchState.PendingState.Touch(
                downTimestamp = tracking.downTimestamp,
                upTimestamp = upTimestamp,
                upEvent = upEvent,
                rootView = tracking.rootView,
                composeEvent = composeTouchEvent
            )
            pendingJob = launchWithDelay(DEBOUNCE_MS) {
                emitInteraction(currentState.asPending() ?: return@launchWithDelay)
                currentState = TouchState.Idle
            }
        }
    }

    /**
     * The gate decides per sequence; a SKIP_NATIVE_EVENT result drops the emission entirely.
     */
    private fun emitInteraction(pending: TouchState.PendingState) {
        if (nativeGestureCoordinator.resolveSequence(
                isGestureSequence = pending is TouchState.PendingState.Gesture) == ResolveResult.SKIP_NATIVE_EVENT) return
        when (pending) {
            is TouchState.PendingState.Touch -> {
                touchHandler.emit(
                    upEvent = pending.upEvent,
                    rootView = pending.rootView,
                    targetView = null,
                    composeTouchEvent = pending.composeEvent,
                    upTimestamp = pending.upTimestamp
                )
            }
            is TouchState.PendingState.Gesture -> {
                gestureHandler.emit(
                    interaction = pending.interaction,
                    durationMs = pending.durationMs,
                    downTimestamp = pending.downTimestamp
                )
            }
        }
    }

    companion object {
        /**
         * The pending window in milliseconds; a click or down within it takes precedence.
         */
        private const val DEBOUNCE_MS = 500L
    }
}
