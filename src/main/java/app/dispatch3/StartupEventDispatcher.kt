/*
 * Sends startup events through EventDispatcher2 and can hold the first one back for a delay.
 * dispatchNativeEvent copies the event and stamps start_time and duration on it. Then, under the
 * instance lock, it either schedules one delayed send on the coroutine scope or sends at once. The
 * delayed coroutine takes the same lock again, so the pending event and the scheduled flag are
 * read and cleared together. Every send goes through verifyDataPrivacyAndSendEvent, which drops
 * the event when event reporting is off for the session.
 */
package app.dispatch3

import monitoring.SelfMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import session.SessionInfo
import rum.attributes.JsonMerger
import logging.Logger

internal class StartupEventDispatcher(
    private val startupDelay: Long = DEFAULT_STARTUP_DELAY,
    oneAgentConfiguration: OneAgentConfig,
    private val scope: CoroutineScope,
    private val dispatcher: EventDispatcher2 ,
    selfMonitoring: SelfMonitor
) {
    /**
     * Set once and never reset, so an instance delays at most one event; every later event is sent
     * at once.
     */
    private var startupScheduled = false
    private val nativeFlavor: Boolean
    private var pendingEvent: JSONObject? = null
    private var startupJob: Job? = null

    init {
        // the instrumentation flavors at ordinals 3 and 4 hold the first startup event back for a delayed dispatch
        val flavorOrdinal = oneAgentConfiguration.instrumentationFlavor.ordinal
        nativeFlavor = flavorOrdinal == 3 || flavorOrdinal == 4
    }

    fun dispatchNativeEvent(jsonObject: JSONObject, startTime: Long, duration: Long, sessionInformationMetrics: SessionInfo) {
        // The deep copy leaves the caller's object without the added start_time and duration
        // fields.
        val json  = JsonMerger.deepCopy(jsonObject)
        json.put("start_time", startTime)
        json.put("duration", duration)

        synchronized(this) {
            if (nativeFlavor && !startupScheduled) {
                startupScheduled = true
                pendingEvent =  (json)
                startupJob = scope.launch {
                    try {
                        delay(startupDelay)
                        synchronized(this@StartupEventDispatcher) {
                            // If the job was cancelled after the delay, isActive is false and the
                            // held event is discarded rather than sent.
                            if (pendingEvent != null && isActive) {
                                verifyDataPrivacyAndSendEvent(
                                        pendingEvent!!,
                                        sessionInformationMetrics)
                            }
                            pendingEvent = null
                        }
                    } catch (e: Exception) {
                        Logger.devLog("dtxDispatchingEvents", "Native startupEvent is stopped to be processed", e)
                    }
                }
            } else {
                verifyDataPrivacyAndSendEvent(json, sessionInformationMetrics)
            }
        }
    }

    /**
     * The dispatch itself runs in a new coroutine, so this returns before the event has been
     * handed to the dispatcher.
     */
    fun verifyDataPrivacyAndSendEvent(json: JSONObject, sessionInfo: SessionInfo){
        if (sessionInfo.eventReporting) {
            scope.launch {
                dispatcher.dispatchEvent(json, sessionInfo)
            }
        } else {
            Logger.devLog("dtxDispatchingEvents", "startup shouldn't be collected, DataCollectionLevel is Off")
        }
    }

    companion object {
        private const val DEFAULT_STARTUP_DELAY = 10_000L // 10 seconds
    }

}
