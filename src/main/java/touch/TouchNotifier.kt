package touch

import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import compose.ComposeTouchEvent

/**
 * This class is responsible for notifying all observers of touch events.
 * Observers can subscribe at any time.
 */
internal object TouchNotifier {

    /**
     * A set, so subscribing the same observer twice still delivers each event to it only once. No
     * observer is ever removed.
     */
    private val observers: MutableSet<TouchObserver> = mutableSetOf()

    @MainThread
    internal fun notifyTouch(composeTouchEvent: ComposeTouchEvent) {
        observers.forEach { it.onTouch(composeTouchEvent) }
    }

    @MainThread
    internal fun notifySecondaryWindowMotionEvent(rootView: View, motionEvent: MotionEvent) {
        observers.forEach { it.onSecondaryWindowMotionEvent(rootView, motionEvent) }
    }

    fun subscribe(observer: TouchObserver) {
        observers += observer
    }
}
