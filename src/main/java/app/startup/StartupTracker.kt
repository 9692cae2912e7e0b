/*
 * Shared startup state machine. Subclasses feed lifecycle instants, and this class keeps them in
 * ordinal order, logs each finished phase and turns a complete sequence into one startup event.
 * The first instant decides the type and triggers onStartupBegin, which starts a navigation.
 * onStartupEnd builds app_start attributes relative to the first instant, merges the closed
 * navigation, dispatches the event and empties the list. An out-of-order instant or a slow gap
 * cancels the sequence and restarts it.
 */
package app.startup

import app.dispatch3.StartupEventDispatcher
import app.time.TimeProvider
import appstart.AppStartupInstant
import appstart.AppStartupInstantType
import appstart.StartupType
import appstart.VisibilityStatus
import logging.Logger
import org.json.JSONObject
import rum.attributes.putAllAttributesOf
import rum.view.NavigationEvent
import rum.view.NavigationTracker
import session.SessionInformationProvider
import startuplog.AppStartupLogger
import useraction.SignificantEvent
import useraction.UserActionManager
import kotlin.jvm.Volatile
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class StartupTracker(
    val timeProvider: TimeProvider,
    private val appStartupLogger: AppStartupLogger,
    private val rumEventDispatcher: StartupEventDispatcher,
    private val sessionInformationProvider: SessionInformationProvider,
    private val navigationTracker: NavigationTracker,
    private val visibilityStatusProvider: () -> VisibilityStatus?,
    private val foregroundLaunchDetector: ForegroundLaunchDetector,
    private val userActionController: UserActionManager,
    cancelTimeoutSeconds: Int
) {

    /**
     * Ordered instants of the current startup, emptied on end or cancel. getStartupType and the
     * logging helpers read it without checking for emptiness.
     */
    val instants = mutableListOf<AppStartupInstant>()

    /**
     * Set by canProcessPhase once a BACKGROUND status is seen, and cleared only by onStartupEnd.
     */
    @Volatile
    var backgroundReached: Boolean = false

    /**
     * Timeout in milliseconds. For example, 10 seconds gives 10000.
     */
    private val cancelTimeout = cancelTimeoutSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    fun addInstant(appStartupInstant: AppStartupInstant) {
        // Each instant must have the ordinal right after the last one's. A gap or a repeat cancels
        // the old sequence, and the new instant then starts a fresh list.
        if (instants.isNotEmpty() && instants.last().type.ordinal + 1 != appStartupInstant.type.ordinal) {
            startupCancelled()
        }
        instants.add(appStartupInstant)
    }

    abstract fun onInstant(type: AppStartupInstantType)

    @Volatile
    var navigationAction: NavigationEvent? = null

    /**
     * The flag is sticky: a single BACKGROUND report keeps this returning true until onStartupEnd
     * resets it.
     */
    fun canProcessPhase(): Boolean {
        if (visibilityStatusProvider() == VisibilityStatus.BACKGROUND) {
            backgroundReached = true
        }
        return backgroundReached
    }

    fun getStartupType(): StartupType? {
        // Calls first(), so the list must not be empty. A first instant of any other type gives
        // null.
        return when (instants.first().type) {
            AppStartupInstantType.APPLICATION_CREATE_START -> StartupType.COLD
            AppStartupInstantType.ACTIVITY_CREATE_START -> StartupType.WARM
            AppStartupInstantType.ACTIVITY_START_START -> StartupType.HOT
            else -> null
        }
    }

    fun logEndPhase() {
        val startupType = getStartupType() ?: return
        // Needs at least two instants. Callers invoke it right after appending a phase's closing
        // instant, which pairs it with the opening one.
        val previous = instants[instants.size - 2]
        val current = instants.last()
        appStartupLogger.logPhase(startupType, previous, current)
    }

    fun logStartupBegin() {
        val startupType = getStartupType() ?: return
        val timeStamp = instants.first().time
        appStartupLogger.logApplicationStartupBegin(startupType, timeStamp)
    }

    fun onStartupBegin() {
        // Create native app-start action when data collection allows it
        val sessionInfo = sessionInformationProvider.collectSessionInfo()
        // The user action needs all three session checks to pass. The navigation and the begin log
        // below run regardless.
        when {
            !sessionInfo.isGrailEventsCanBeCaptured -> {
                Logger.devLog(
                    "dtxUserAction",
                    "app start user action cannot be tracked, isGrailEventsCanBeCaptured == false"
                )
            }

            !sessionInfo.sessionActive -> {
                Logger.devLog("dtxUserAction", "app start user action cannot be tracked, session is disabled")
            }

            !sessionInfo.eventReporting -> {
                Logger.devLog(
                    "dtxUserAction",
                    "app start user action cannot be tracked, data collection level is too low"
                )
            }

            else -> {
                val startTimeMs = instants.first().time
                userActionController.onAppStartBegin(startTimeMs, getStartupType()?.value)
            }
        }
        navigationAction = navigationTracker.startNavigation(null, null, fromUserInteraction = false)
        logStartupBegin()
    }

    fun onStartupEnd() {
        backgroundReached = false
        val sessionInfo = sessionInformationProvider.collectSessionInfo()
        // Both early exits drop the navigation without closing it and discard the instants.
        if (!sessionInfo.isGrailEventsCanBeCaptured) {
            Logger.devLog("dtxLifecycle", "startup event cannot be tracked, isGrailEventsCanBeCaptured == false")
            navigationAction = null
            instants.clear()
            return
        }
        if (!sessionInfo.sessionActive) {
            Logger.devLog("dtxLifecycle", "startup event cannot be tracked, session is disabled")
            navigationAction = null
            instants.clear()
            return
        }
        val startupType = getStartupType() ?: run {
            instants.clear()
            return
        }
        // Instants at 1000, 1250 and 1900 ms give offsets 0, 250 and 900. end_time is then 900,
        // which is also the dispatched duration.
        val startTimeStamp = instants.first().time
        val endTimeStamp = instants.last().time

        appStartupLogger.logApplicationStartup(startupType, startTimeStamp, endTimeStamp)

        // send own building block "app_start"
        val schema = JSONObject().apply {
            put("characteristics.has_app_start", true)
            put("app_start.type", startupType.value)
            instants.forEach {
                // each instant time is relative to the app start
                // e.g. 0 is the app start time (or very close to it)
                // calculated time is the time in milliseconds since the app start time
                put("app_start.${it.type.value}", it.time - startTimeStamp)
            }

            put("app_start.start_time", 0) // app start time is always 0
            put("app_start.end_time", endTimeStamp - startTimeStamp) // app start end time

            put("characteristics.has_visibility_change", true)
            put("visibility.state", VisibilityStatus.FOREGROUND.keyValue)
        }
        // A pending navigation is reported as a significant event and closed. Its JSON, or an
        // empty object, is merged in, and then the field is cleared.
        val navEvent = navigationAction?.let {
            userActionController.onSignificantEvent(SignificantEvent.Navigation)
            val navEventEnded = it.close().toJson() ?: JSONObject()
            navigationAction = null
            navEventEnded
        } ?: JSONObject()
        val mergedAttributes = schema.putAllAttributesOf(navEvent, listOf("start_time", "duration"))
        rumEventDispatcher.dispatchNativeEvent(
            attributes = mergedAttributes,
            eventTimeMs = startTimeStamp,
            eventDurationMs = endTimeStamp - startTimeStamp,
            sessionInfo = sessionInfo
        )

        instants.clear()
    }

    fun recordActivityCreateStart(timestamp: Long) {
        if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.APPLICATION_CREATE_START) {
            // With a 10000 ms timeout, a create start 12000 ms after the application create start
            // cancels the cold sequence, and the activity instant then starts a warm one. Within
            // the timeout, the application phase is closed at this timestamp.
            if (timestamp - instants.last().time > cancelTimeout) {
                startupCancelled()
            } else {
                addInstant(AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_END, timestamp))
                logEndPhase()
            }
        }
        addInstant(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_START, timestamp))
    }

    fun recordApplicationCreateStart(timestamp: Long) {
        // A background process start records nothing, so a later activity create start begins a
        // warm sequence.
        if (foregroundLaunchDetector.isForegroundLaunch()) {
            addInstant(AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_START, timestamp))
        }
    }

    /**
     * Logs a cancel only when the type is known, then drops all instants and the pending
     * navigation without closing it.
     */
    fun startupCancelled() {
        val startupType = getStartupType()
        startupType?.let { appStartupLogger.logApplicationStartupCancel(it) }
        instants.clear()
        navigationAction = null
    }
}
