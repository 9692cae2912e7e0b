/*
 * Tracks a startup when only phase start callbacks arrive, and infers each phase end from the
 * start of the next phase. An ACTIVITY_START_START right after ACTIVITY_CREATE_START adds a create
 * end at the same timestamp. An ACTIVITY_RESUME_START right after ACTIVITY_START_START adds a
 * start end and finishes the startup through the base tracker.
 */
package app.startup

import app.dispatch3.StartupEventDispatcher
import app.time.TimeProvider
import appstart.AppStartupInstant
import appstart.AppStartupInstantType
import appstart.VisibilityStatus
import rum.view.NavigationTracker
import session.SessionInformationProvider
import startuplog.AppStartupLogger
import useraction.UserActionManager

class ReducedStartupTracker(
    timeProvider: TimeProvider,
    appStartupLogger: AppStartupLogger,
    rumEventDispatcher: StartupEventDispatcher,
    sessionInformationProvider: SessionInformationProvider,
    navigationTracker: NavigationTracker,
    visibilityStatusProvider: () -> VisibilityStatus?,
    foregroundLaunchDetector: ForegroundLaunchDetector,
    userActionController: UserActionManager,
    cancelTimeoutSeconds: Int
) : StartupTracker(
    timeProvider,
    appStartupLogger,
    rumEventDispatcher,
    sessionInformationProvider,
    navigationTracker,
    visibilityStatusProvider,
    foregroundLaunchDetector,
    userActionController,
    cancelTimeoutSeconds
) {
    override fun onInstant(type: AppStartupInstantType) {
        if (!canProcessPhase()) {
            return
        }
        val timestamp = timeProvider.millisSinceEpoch()
        when (type) {
            AppStartupInstantType.APPLICATION_CREATE_START -> {
                recordApplicationCreateStart(timestamp)
            }

            AppStartupInstantType.ACTIVITY_CREATE_START -> {
                recordActivityCreateStart(timestamp)
            }

            AppStartupInstantType.ACTIVITY_START_START -> {
                // The create phase is closed only when it is the most recent instant. Otherwise
                // the start phase is appended alone, and on an empty list it begins a hot startup.
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.ACTIVITY_CREATE_START) {
                    addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_END, timestamp))
                    logEndPhase()
                }
                addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_START, timestamp))
            }

            AppStartupInstantType.ACTIVITY_RESUME_START -> {
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.ACTIVITY_START_START) {
                    addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_END, timestamp))
                    logEndPhase()
                    onStartupEnd()
                    // Returns early because onStartupEnd has emptied the list. A resume start in
                    // any other position records nothing.
                    return
                }
            }

            else -> {}
        }
        // A single instant means this call opened a new sequence, such as a hot start or a restart
        // after addInstant cancelled.
        if (instants.size == 1) {
            onStartupBegin()
        }
    }
}
