package interaction

import android.view.MotionEvent
import android.view.View

import session.SessionInformationProvider
import userinteraction.RotationHandler
import userinteraction.TouchEventCoordinator
import touch.ComposeTouchEvent

/**
 * A [UserInteractionListener] decorator that only forwards events when the session can be captured.
 *
 * @param fingerCoordinator Receives touch, click and compose touch events.
 * @param rotationHandler Handles orientation change events.
 * @param sessionInformationProvider Provides session information, including capture status.
 */
internal class SessionGatedInteractionListener(
  private val fingerCoordinator: TouchEventCoordinator,
  private val rotationHandler: RotationHandler,
  private val sessionInformationProvider: SessionInformationProvider
) : UserInteractionListener {

  override fun onMotionEvent(rootView: View, event: MotionEvent) {
    // Session info is read again on every event, so capture can start or stop without rebuilding
    // this listener.
    if (!sessionInformationProvider.collectSessionInfo().isGrailEventsCanBeCaptured) return
    fingerCoordinator.onMotionEvent(rootView, event)
  }

  override fun onOrientationChanged(orientation: Int) {
    if (!sessionInformationProvider.collectSessionInfo().isGrailEventsCanBeCaptured) return
    // The orientation value is not passed on; the handler takes no argument.
    rotationHandler.onOrientationChanged()
  }

  override fun onViewClick(view: View) {
    if (!sessionInformationProvider.collectSessionInfo().isGrailEventsCanBeCaptured) return
    fingerCoordinator.onViewClick(view)
  }

  /**
   * Handles a compose-originated touch event.
   */
  fun onComposeTouch(composeTouchEvent: ComposeTouchEvent) {
    // Same gate as the View events, so compose touches are dropped under the same condition.
    if (!sessionInformationProvider.collectSessionInfo().isGrailEventsCanBeCaptured) return
    fingerCoordinator.onComposeTouch(composeTouchEvent)
  }
}
