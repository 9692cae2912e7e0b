/*
 * Filters app-start, background, significant-event, configuration and user-interaction calls, then
 * forwards the ones that pass to UserActionManager2 while holding a lock it shares with
 * UserActionTimer. Most filters read uaEnable, which comes fresh from the configuration provider,
 * and automaticDetectionEnabled, and they do so before the lock is taken. User interactions that
 * will not start a UA still leave through dispatchUia, which drops suppressed ones. Accepted
 * interactions are deep-copied before the state machine sees them. The state machine emits UIAs
 * through the same dispatchUia callback.
 */
package useraction

import com.newrelic.agent.android.instrumentation.Instrumented
import app.dispatch3.EventDispatcher
import app.oneagent.storage.ServerConfigurationListener
import app.oneagent.storage.ServerConfigurationProvider
import app.oneagent.storage.ServerConfiguration
import app.time.TimeProvider
import session.SessionInformationProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import session.SessionInfo
import session.SessionInformationProvider as SessionInfoCollector
import logging.Logger

/**
 * UserActionManager passes user interactions and significant events to the user action
 * state machine, which runs under a lock.
 *
 */
@Instrumented
class UserActionManager(
    private val eventDispatcher: EventDispatcher,
    private val timeProvider: TimeProvider,
    private val serverConfigDataSource: ServerConfigurationProvider,
    private val sessionInfoProvider: SessionInformationProvider,
    coroutineScope: CoroutineScope,
) : EventIncorporator, ServerConfigurationListener {

    /**
     * Also passed to UserActionTimer, and every stateMachine call in this class runs while holding
     * it.
     */
    private val lock = ReentrantLock()

    private val timer = UserActionTimer(coroutineScope, lock)

    /**
     * Marked volatile because onAppStartBegin and onUserInteractionEnd read it without taking the
     * lock.
     */
    @Volatile
    private var automaticDetectionEnabled = true

    /**
     * Cached copy read and written only under the lock in onServerConfigurationChanged, where it
     * serves to detect transitions; the filters use uaEnable instead.
     */
    private var uaEnabled: Boolean =
        serverConfigDataSource.serverConfiguration.uaEnable

    /**
     * Receives dispatchUia as a lambda, so UIAs it emits follow the same suppression rule as those
     * dispatched directly here.
     */
    private val stateMachine = UserActionManager2(
        timer = timer,
        timeProvider = timeProvider,
        configSource = serverConfigDataSource,
        dispatchUia = { ev, sessionInfo, suppressed ->
            dispatchUia(ev, sessionInfo, suppressed)
        },
    )

    /**
     * Sends the event with session info that the caller collected; suppressed events are only
     * logged.
     */
    private fun dispatchUia(event: JSONObject, sessionInfo: SessionInfo, suppressed: Boolean) {
        if (suppressed) {
            Logger.devLog("dtxUserAction", "dropped suppressed UIA")
        } else {
            Logger.devLog("dtxUserAction", "dispatching UIA as-is")
            eventDispatcher.dispatchEvent(event, sessionInfo)
        }
    }

    /**
     * Re-reads the provider on every access, so a filter can see a newer value than the cached
     * uaEnabled.
     */
    val uaEnable: Boolean
        get() = serverConfigDataSource.serverConfiguration.uaEnable

    /**
     * Unlike the other entry points this has no uaEnable filter, so every event reaches the state
     * machine under the lock.
     */
    override fun incorporateEvent(json: JSONObject) {
        lock.withLock { stateMachine.incorporateEvent(json) }
    }

    /**
     * The checks run without the lock; the state machine call runs under the lock.
     */
    fun onAppStartBegin(startTimeMs: Long, startType: String?) {
        if (!uaEnable) {
            Logger.devLog("dtxUserAction", "onAppStartBegin: uaEnable=false, skipping")
            return
        }
        if (!automaticDetectionEnabled) {
            Logger.devLog("dtxUserAction", "onAppStartBegin: automaticDetectionEnabled=false, skipping")
            return
        }
        lock.withLock {
            stateMachine.handleAppStartCreation(startTimeMs, startType)
        }
    }

    /**
     * ``uaEnable`` is the only pre-lock filter. The rest
     * of state-machine logic runs under the lock.
     */
    fun onBackground() {
        if (!uaEnable) {
            Logger.devLog("dtxUserAction", "onBackground: uaEnable=false, ignoring")
            return
        }
        lock.withLock {
            stateMachine.handleBackground()
        }
    }

    override fun onServerConfigurationChanged(configuration: ServerConfiguration) {
        lock.withLock {
            val previousValue = uaEnabled
            uaEnabled = configuration.uaEnable

            // Only a true-to-false change discards in-flight UAs. For example, cached true with
            // new false calls handleUaDisabled once; a second false config finds previousValue
            // false and does nothing, and false-to-true only updates the cache.
            if (previousValue && configuration.uaEnable == false) {
                Logger.devLog("dtxUserAction", "uaEnable changed to false: discarding in-flight UAs")
                stateMachine.handleUaDisabled()
            }
        }
    }

    /**
     * Filters by ``uaEnable`` first, then takes the lock itself.
     */
    fun onSignificantEvent(significantEvent: SignificantEvent) {
        if (!uaEnable) {
            Logger.devLog("dtxUserAction", "ignoring significant $significantEvent event: uaEnable=false")
            return
        }
        lock.withLock {
            stateMachine.handleSignificantEvent(significantEvent)
        }
    }

    fun onUserInteractionEnd(
        userInteractionEvent: JSONObject,
        timestampMillis: Long,
        isSuppressedUia: Boolean,
    ) {
        // Collected once and reused by the reporting check and by every dispatch path below.
        val currentSessionInfo = (sessionInfoProvider as SessionInfoCollector).collectSessionInfo()
        // With event reporting off the UIA is neither dispatched nor given to the state machine.
        if (!currentSessionInfo.eventReporting) {
            Logger.devLog("dtxUserAction", "onUserInteractionEnd skipped: DataCollectionLevel is OFF")
            return
        }
        // With UAs disabled the UIA is still dispatched unchanged, unless it is suppressed.
        if (!uaEnable) {
            Logger.devLog("dtxUserAction", "onUserInteractionEnd: uaEnable=false, UA creation skipped")
            dispatchUia(userInteractionEvent, currentSessionInfo, isSuppressedUia)
            return
        }
        if (!automaticDetectionEnabled) {
            Logger.devLog("dtxUserAction", "onUserInteractionEnd: automaticDetectionEnabled=false, UA creation skipped")
            // Stamp the UIA with the currently active UA (if any).
            lock.withLock {
                stateMachine.stampWithActiveUa(userInteractionEvent)
            }
            dispatchUia(userInteractionEvent, currentSessionInfo, isSuppressedUia)
            return
        }
        // Without a responder no UA is created.
        val detectedName = userInteractionEvent.optString("ui_element.responder.detected_name")
        // optString returns an empty string for an absent key, so a missing or empty responder
        // name both skip UA creation.
        if (detectedName.isEmpty()) {
            Logger.devLog("dtxUserAction", "onUserInteractionEnd: UIA has no responder, UA creation skipped")
            dispatchUia(userInteractionEvent, currentSessionInfo, isSuppressedUia)
            return
        }
        Logger.devLog(
            "dtxUserAction",
            "onUserInteractionEnd: UIA (${userInteractionEvent.optString("interaction.type")}) " +
                "accepted; uaStartTime=$timestampMillis, isSuppressedUia=$isSuppressedUia",
        )
        // Deep copy made by re-parsing the serialized JSON, so later changes by either the caller
        // or the state machine do not reach the other's object.
        val eventCopy = JSONObject(userInteractionEvent.toString())
        // timestampMillis becomes the candidate's start time, matching uaStartTime in the log
        // above.
        lock.withLock {
            stateMachine.handleUiaArrival(eventCopy, timestampMillis, isSuppressedUia)
        }
    }
}
