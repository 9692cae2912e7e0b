/*
 * Produces touch user interactions and logs raw touch events. emit builds the interaction natively
 * from the view tree, or from the Compose event when the native lookup only reaches a container.
 * It always tracks a non-null result with a suppressed flag, and logs it only when both the local
 * touch flag and the server flag allow touches.
 */
package userinteraction

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import composetouch.ComposeTouchEvent
import interactionutil.UserInteractionLogger
import interactionutil.UserInteractionTracker
import interactionutil.getActionName
import gesture.TouchEvent
import gesture.TouchUserInteractionGenerator
import gesture.toJSONObject
import logging.Logger
import app.oneagent.storage.ServerConfigurationProvider

internal class TouchHandler(
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val touchUserInteractionGenerator: TouchUserInteractionGenerator,
    private val serverConfigurationDataSource: ServerConfigurationProvider,
    private val userInteractionConfig: TouchEnabledConfig
) {
    /**
     * Only the local flag gates raw logging; the server configuration is not consulted here.
     */
    fun logRawEvent(event: MotionEvent) {
        if (!isTouchEnabled()) return
        val touchEvent = TouchEvent(getActionName(event), event.getX(0), event.getY(0))
        userInteractionLogger.logTouchEvent(touchEvent = touchEvent)
    }

    fun emit(
        upEvent: TouchEvent,
        rootView: ViewGroup,
        targetView: View?,
        composeTouchEvent: ComposeTouchEvent?,
        upTimestamp: Long
    ) {
        // Suppressed when either the local flag or the server flag is off.
        val effectiveSuppressed = !isTouchEnabled() || !serverConfigurationDataSource.serverConfiguration.isTouchUserInteractionEnabled
        if (effectiveSuppressed) {
            Logger.devLog("dtxUserInteraction", "Touch User Interaction suppressed, userInteractions config disabled for touches")
        }
        // The Compose path runs only without a target view. Clicks from onViewClick pass a view
        // and take the native path.
        val touchUserInteraction = if (composeTouchEvent != null && targetView == null) {
            val composePreTouchEvent = touchUserInteractionGenerator.generateNative(
                touchEvents = listOf(upEvent),
                rootView = rootView,
                targetView = null
            )
            // Fall back to the Compose element when the native lookup only finds a container view.
            val component = composePreTouchEvent?.element?.components?.singleOrNull()
            // singleOrNull is null for zero or several components. For example, a single component
            // "AndroidViewsHandler", the root's simple class name, or any name containing
            // "ComposeView" also switches to Compose generation.
            if (component == null ||
                component == rootView.javaClass.simpleName ||
                component.contains("ComposeView") ||
                component == NATIVE_COMPOSE_VIEW_HANDLER_CLASS
            ) {
                touchUserInteractionGenerator.generateCompose(upEvent, composeTouchEvent)
            } else {
                composePreTouchEvent
            }
        } else {
            touchUserInteractionGenerator.generateNative(
                touchEvents = listOf(upEvent),
                rootView = rootView,
                targetView = targetView
            )
        }
        // If neither generator returns an interaction, nothing is logged or tracked.
        if (touchUserInteraction != null) {
            if (!effectiveSuppressed) {
                userInteractionLogger.logTouchUserInteraction(touchUserInteraction)
            }
            // Duration is always 0 for touches. upTimestamp fills the slot where GestureHandler
            // passes its down timestamp.
            userInteractionTracker.track(touchUserInteraction.toJSONObject(), 0L, upTimestamp, effectiveSuppressed)
        }
    }

    fun isTouchEnabled(): Boolean = userInteractionConfig.isTouchEnabled

    companion object {
        private const val NATIVE_COMPOSE_VIEW_HANDLER_CLASS = "AndroidViewsHandler"
    }
}
