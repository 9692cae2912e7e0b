/*
 * Touch lifecycle states: Idle, Tracking after a down event, and a pending state that holds a
 * finished up event. That pending state is either a plain Touch or a Gesture carrying its recorded
 * interaction.
 */
package gesture

import android.view.ViewGroup
import compose.ComposeTouchEvent

sealed interface TouchState {
    data object Idle : TouchState

    data class Tracking(
        val rootView: ViewGroup,
        val downTimestamp: Long,
    ) : TouchState

    /**
     * Both pending variants expose the up timestamp, up event and optional compose event here, so
     * callers can read them without checking which variant they hold.
     */
    sealed interface PendingState : TouchState {
        val upTimestamp: Long
        val upEvent: TouchEvent
        val composeEvent: ComposeTouchEvent?

        data class Touch(
            val downTimestamp: Long,
            override val upTimestamp: Long,
            override val upEvent: TouchEvent,
            val rootView: ViewGroup,
            override val composeEvent: ComposeTouchEvent?,
        ) : PendingState

        data class Gesture(
            val interaction: GestureUserInteraction,
            val durationMs: Long,
            val downTimestamp: Long,
            override val upTimestamp: Long,
            override val upEvent: TouchEvent,
            val rootView: ViewGroup,
            override val composeEvent: ComposeTouchEvent?,
        ) : PendingState
    }
}
