/*
 * Receives motion events, orientation changes and view clicks; SessionGatedInteractionListener
 * implements it.
 */
package interaction

import android.view.MotionEvent
import android.view.View

internal interface UserInteractionListener {
  fun onMotionEvent(rootView: View, motionEvent: MotionEvent)
  fun onOrientationChanged(orientation: Int)

  fun onViewClick(view: View)
}
