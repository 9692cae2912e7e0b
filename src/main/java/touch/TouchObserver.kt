package touch

import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import compose.ComposeTouchEvent

/**
 * These are events we are interested in.
 *
 */
internal interface TouchObserver {
    /**
     * This is fired when compose registers a touch event.
     */
    @MainThread
    fun onTouch(composeTouchEvent: ComposeTouchEvent)

    /**
     * This is fired whenever a touch event appears on the root view of a secondary window.
     */
    @MainThread
    fun onSecondaryWindowMotionEvent(rootView: View, motionEvent: MotionEvent)
}
