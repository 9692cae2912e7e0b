/*
 * Opens and closes a view context as activities resume and pause. Each call fetches fresh session
 * information and touches ViewContextStore only while the session is active and reporting events.
 * Otherwise it writes a developer log message instead.
 */
package activitytracking

import android.app.Activity
import app.dispatch3.OneAgentConfig
import instrumentation.InstrumentationFlavor
import logging.Logger
import rum.view.ViewContextStore
import session.SessionInformationProvider
import sessioninfo.SessionInfoSource

internal class ViewTracker(
    private val sessionInformationProvider: SessionInformationProvider,
    private val viewContextManager: ViewContextStore,
    oneAgentConfiguration: OneAgentConfig,
) {
    /**
     * True only when activity monitoring is on and the instrumentation flavor is not Flutter,
     * React Native or MAUI. It is computed once at construction, so both methods return
     * immediately for the life of this instance when it is false.
     */
    private val viewTrackingEnabled: Boolean =
        oneAgentConfiguration.activityMonitoring &&
            (
                oneAgentConfiguration.instrumentationFlavor != InstrumentationFlavor.FLUTTER &&
                    oneAgentConfiguration.instrumentationFlavor != InstrumentationFlavor.REACT_NATIVE &&
                    oneAgentConfiguration.instrumentationFlavor != InstrumentationFlavor.MAUI
                )

    fun startViewOnActivity(activity: Activity) {
        if (viewTrackingEnabled.not()) return
        val rumSessionInfo = (sessionInformationProvider as SessionInfoSource).collectSessionInfo()
        // The fully qualified class name, for example com.example.MainActivity, becomes the view
        // name, and an empty name skips storing.
        val name = activity.componentName.className

        if (rumSessionInfo.isActiveGrailSession && name.isNotEmpty() && rumSessionInfo.eventReporting) {
            viewContextManager.storeContext(name = name)
        } else {
            Logger.devLog(
                "dtxViewContext",
                "start view can't be executed, sessionInfo: $rumSessionInfo name: $name"
            )
        }
    }

    fun stopView() {
        if (viewTrackingEnabled.not()) return
        val rumSessionInfo = (sessionInformationProvider as SessionInfoSource).collectSessionInfo()
        if (rumSessionInfo.isActiveGrailSession && rumSessionInfo.eventReporting) {
            viewContextManager.clearContext()
        } else {
            Logger.devLog("dtxViewContext", "stop view can't be executed, sessionInfo: $rumSessionInfo")
        }
    }
}
