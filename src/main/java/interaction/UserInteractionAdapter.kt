/*
 * Bridges view-event callbacks to a UserInteractionListener, passing motion events and clicks
 * through unchanged. Orientation changes never travel this path.
 */
package interaction

import android.view.MotionEvent
import android.view.View

import viewevents.ViewEventListener

// Forwards view events to a [UserInteractionListener].
internal class UserInteractionAdapter(
  private val oneAgentUserInteractionManager: UserInteractionListener
) : ViewEventListener {

  override fun onMotionEvent(rootView: View, event: MotionEvent) {
    oneAgentUserInteractionManager.onMotionEvent(rootView, event)
  }

  override fun onViewClick(view: View) {
    oneAgentUserInteractionManager.onViewClick(view)
  }
}
