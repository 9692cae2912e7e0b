/*
 * Tracks a startup from lifecycle callbacks that report both the start and the end of each phase.
 * Each callback becomes a timestamped instant on the base tracker's shared list. Phase end events
 * also log the finished phase, and the resume end finishes and reports the whole startup. The
 * instant that lands first in an empty list fixes the cold, warm or hot type and triggers the
 * begin handling.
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

class FullStartupTracker(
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
        // Nothing is recorded or timed until the base tracker's background flag is set.
        if (!canProcessPhase()) {
            return
        }
        val timestamp = timeProvider.millisSinceEpoch()
        when (type) {
            AppStartupInstantType.APPLICATION_CREATE_START -> {
                recordApplicationCreateStart(timestamp)
            }

            // Left empty because recordActivityCreateStart adds the APPLICATION_CREATE_END instant
            // itself, timed at the activity create start, and checks the timeout there.
            AppStartupInstantType.APPLICATION_CREATE_END -> {
            }

            AppStartupInstantType.ACTIVITY_CREATE_START -> {
                recordActivityCreateStart(timestamp)
            }

            AppStartupInstantType.ACTIVITY_CREATE_END -> {
                addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_END, timestamp))
                logEndPhase()
            }

            AppStartupInstantType.ACTIVITY_START_START -> {
                addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_START, timestamp))
            }

            AppStartupInstantType.ACTIVITY_START_END -> {
                addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_END, timestamp))
                logEndPhase()
            }

            AppStartupInstantType.ACTIVITY_RESUME_START -> {
                addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_RESUME_START, timestamp))
            }

            AppStartupInstantType.ACTIVITY_RESUME_END -> {
                addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_RESUME_END, timestamp))
                logEndPhase()
                // onStartupEnd clears the list, so the size check below does not fire again for
                // this startup.
                onStartupEnd()
            }
        }
        // This is true only when this call began a new list, either on an empty list or after
        // addInstant cancelled a sequence and kept just the new instant.
        if (instants.size == 1) {
            onStartupBegin()
        }
    }
}
