package useraction

import events.EventContent
import app.oneagent.storage.ServerConfigurationProvider
import app.time.TimeProvider
import config.RumConfiguration
import logging.Logger
import org.json.JSONObject
import useraction.UserAction.CompleteReason
import useraction.UserAction.Type

/**
 * Encapsulates all UA decision-making: who owns what, when to arm timers,
 * who is allowed to interrupt whom and enqueue actions.
 *
 * All [EventContent] dispatches go through [onDispatch].
 */
internal class UserActionManager2(
    private val timerScheduler: UserActionTimer,
    private val timeProvider: TimeProvider,
    private val serverConfigDataSource: ServerConfigurationProvider,
    private val retiredUas: ArrayDeque<UserActionCompletion> = ArrayDeque(),
    private val graveyard: Graveyard = Graveyard(),
    private val onDispatch: (EventContent) -> Unit,) {
    private var pendingUia: UserActionCandidate? = null

    private var activeUserAction: UserAction? = null

    /**
     * Removes [completion] from the retired queue and either releases it or sends it to the graveyard, depending on
     * whether its user action still has events in progress.
     */
    private fun releaseRetired(completion: UserActionCompletion) {
        retiredUas.remove(completion)
        if (completion.userAction.hasEventsInProgress) {
            graveyard.bury(GraveyardEntry(completion.instanceId, completion.startTime, completion.endTime))
            Logger.devLog("dtxUserAction", "retired UA (instanceId=${completion.instanceId}) released to graveyard (pendingWRs > 0)")
        } else {
            Logger.devLog("dtxUserAction", "retired UA (instanceId=${completion.instanceId}) released to oblivion (UA is done)")
        }
    }

    /**
     * Retire the currently active user action (if any): prune stale entries out of the retired queue, enqueue the
     * retiring user action and dispatch its user action event.
     */
    private fun retireActiveUserAction(reason: UserAction.CompleteReason, endTime: Long, nextInstanceId: String?) {
        val uA = activeUserAction ?: return

        // Cleared first, so from here on the retiring UA can only be matched through the retired
        // queue, never as Active.
        activeUserAction = null

        Logger.devLog("dtxUserAction", "retiring active UA (instanceId=${uA.instanceId}): reason=$reason")

        // Entries retired longer than the retention window are dropped. For example, endTime
        // 100_000 with a 30_000 ms retention gives cutoff 70_000, so entries that started before
        // 70_000 are released.
        val cutoffTime = endTime - RumConfiguration.EVENT_RETENTION_TIME.inWholeMilliseconds
        var pruned = 0
        // Only the head is checked, so pruning stops at the first entry that is not stale, even if
        // a later entry is older.
        while (retiredUas.isNotEmpty() && retiredUas.first().startTime < cutoffTime) {
            releaseRetired(retiredUas.first())
            pruned++
        }

        if (pruned > 0) {
            Logger.devLog("dtxUserAction", "pruned $pruned stale retired UA(s)")
        }

        // The completion is queued before the event is dispatched, so a lookup made while
        // dispatching already finds it in the retired queue.
        retiredUas.addLast(UserActionCompletion(uA, endTime, reason, nextInstanceId))

        val eventContent = uA.toJson(reason, endTime, nextInstanceId)

        onDispatch.invoke(eventContent)
    }

    private fun scheduleEndDelay(eventStartTime: Long?) {
        val uA = activeUserAction ?: return

        val snapshot = uA.configSnapshot ?: return
        val activityEndDelayMs = snapshot.activityEndDelayMs

        // This is the time already elapsed since the event ended, clamped at 0 for end times in
        // the future.
        val eventPipelineLatency = eventStartTime?.let { (timeProvider.millisSinceEpoch() - it).coerceAtLeast(minimumValue = 0L) } ?: 0L

        // The delay counts from the event's end, not from when it reached this code. With a 500 ms
        // delay, an event that ended 200 ms ago leaves 300 ms. One that ended 700 ms ago leaves 0.
        val adjustedDelay = (activityEndDelayMs - eventPipelineLatency).coerceAtLeast(0L)
        Logger.devLog("dtxUserAction", "scheduling end delay: ${adjustedDelay}ms (configured=${activityEndDelayMs}ms, pipelineLatency=${eventPipelineLatency}ms)")

        // The callback captures this exact UA, so a timer that fires after another UA became
        // active does nothing.
        timerScheduler.scheduleEndDelay(adjustedDelay) { this.handleEndDelayElapsed(uA) }
    }

    /**
     * Completes [userAction] once its end delay has elapsed, provided it is still the active one.
     */
    private fun handleEndDelayElapsed(userAction: UserAction) {
        // Reference identity, not equality. A stale end-delay timer from a replaced UA must not
        // retire the current one.
        if (activeUserAction !== userAction) return
        retireActiveUserAction(CompleteReason.NORMAL_ACTIVE_END, timeProvider.millisSinceEpoch(), nextInstanceId = null)
    }

    /**
     * Completes the active user action once its maximum duration has elapsed.
     */
    private fun handleMaxDurationElapsed() {
        if (activeUserAction == null) return
        retireActiveUserAction(CompleteReason.MAX_DURATION_EXCEEDED, timeProvider.millisSinceEpoch(), nextInstanceId = null)
    }

    /**
     * Releases the pending UIA once its validation delay has elapsed without promotion.
     */
    private fun handleValidationDelayElapsed() {
        // Cleared before dispatching, so a second call does nothing.
        val pending = pendingUia ?: return
        pendingUia = null
        if (!pending.isSuppressedUia) {
            onDispatch(EventContent(JSONObject(), pending.userInteractionEvent))
        }
    }

    /**
     * Authoritative lookup: returns the UA entity whose lifecycle owns the event carried in [json],
     * or null if no tracked UA covers it.
     *
     * UA events are matched by their user_action.instance_id against the head of the retired queue,
     * draining older entries first. Other events are matched by their type (request, app start,
     * user interaction) against the active UA, the retired queue and the graveyard.
     */
    internal fun findUserActionForEvent(json: JSONObject): UserActionState? {
        val hasUserAction = json.optBoolean("characteristics.has_user_action")

        if (hasUserAction) {
            // optString returns an empty string when the key is missing. That and an empty id both
            // mean no match.
            val instanceId = json.optString("user_action.instance_id").takeIf { it.isNotEmpty() } ?: return null

            val endTime = json.optLong("start_time")
            if (retiredUas.isNotEmpty() && retiredUas.first().instanceId != instanceId) {
                Logger.devLog("dtxUserAction", "match ua to event: head-mismatch - UA event (instanceId=$instanceId), retired head (instanceId=${retiredUas.first().instanceId}); draining")
                var drained = 0
                // Releases non-matching entries that started before the event's start_time. It
                // stops at the match, at a younger entry, or when the queue is empty.
                while (retiredUas.isNotEmpty() && retiredUas.first().instanceId != instanceId && retiredUas.first().startTime < endTime) {
                    releaseRetired(retiredUas.first())
                    drained++
                }

                if (retiredUas.isEmpty() || retiredUas.first().instanceId != instanceId) {
                    Logger.devLog("dtxUserAction", "match ua to event: UA event (instanceId=$instanceId) not found in retired queue after draining $drained UAs")
                }

            } else if (retiredUas.isEmpty()) {
                Logger.devLog("dtxUserAction", "match ua to event: UA event (instanceId=$instanceId) arrived but retired queue is empty")
            }

            // Only the head can match. An entry further back is never returned here.
            val head = retiredUas.firstOrNull()?.takeIf { it.instanceId == instanceId } ?: return null

            return UserActionState.SelfRetired(head)
        }

        // TODO review when we could be returning null, in order to understand if we should return `null`, pass an assertion or use a default
        when {
            json.optBoolean("characteristics.has_request") -> {
                // Holds the event's start_time, which is compared against UA time ranges.
                val instanceId = json.optLong("start_time")
                // case 1: already-attributed future event or first unattributed event, so check the active UA first

                val activeUa = activeUserAction
                // Only strictly later than the active UA's start. An equal start time falls
                // through to the retired queue.
                if (activeUa != null && instanceId > activeUa.startTime) {
                    return UserActionState.Active(activeUa)
                }

                // Both range ends are inclusive. The oldest matching entry in queue order wins.
                retiredUas.firstOrNull { instanceId in it.startTime..it.endTime }?.let {
                    return UserActionState.Retired(it)
                }

                graveyard.tombstones().firstOrNull { instanceId in it.startTime..it.endTime }?.let {
                    return UserActionState.Graveyard(it)
                }
            }

            json.optBoolean("characteristics.has_app_start") -> {
                val startTime = json.optLong("start_time")

                val activeUa = activeUserAction?.takeIf {
                    // App starts are matched on exact start time and type. The graveyard check
                    // below uses start time only.
                    it.type == Type.APP_START && it.startTime == startTime
                }

                if (activeUa != null) {
                    return UserActionState.Active(activeUa)
                }

                retiredUas.firstOrNull {
                    it.userAction.type == Type.APP_START && it.startTime == startTime
                }?.let {
                    return UserActionState.Retired(it)
                }

                graveyard.tombstones().find { it.startTime == startTime }?.let {
                    return UserActionState.Graveyard(it)
                }
            }


            // A user interaction with an empty detected name skips this branch and falls to the
            // generic one below.
            json.optBoolean("characteristics.has_user_interaction")
                && json.optString("ui_element.responder.detected_name").isNotEmpty() -> {
                val instanceId = json.optString("user_action.instance_id")
                    .takeIf { it.isNotEmpty() }
                    ?: return null

                activeUserAction?.takeIf { it.instanceId == instanceId }?.let {
                    return UserActionState.Active(it)
                }

                retiredUas.firstOrNull{ it.instanceId == instanceId }?.let {
                    return UserActionState.Retired(it)
                }

                graveyard.tombstones().find { it.instanceId == instanceId }?.let {
                    return UserActionState.Graveyard(it)
                }
            }

            else -> {
                // The retired head is preferred over the active UA for untyped events.
                retiredUas.firstOrNull()?.let {
                    return UserActionState.Retired(it)
                }
                activeUserAction?.let {
                    return UserActionState.Active(it)
                }
            }
        }
        // Also reached when a typed branch matched its condition but found no UA. The generic
        // branch is not tried then.
        return null
    }

    /**
     * Called when an app launch session begins (the `onStart` signal). This is *not* the cold-start detector;
     * the caller decides when to call this.
     */
    fun handleAppStartCreation(startTime: Long, detectionMethod: String?) {
        val activeUserAction = activeUserAction
        if (activeUserAction != null) {
            // Defensive guard, not expected to ever execute.
            Logger.devLog("dtxUserAction", "handleAppStartCreation: interrupting active UA (instanceId=${activeUserAction.instanceId}, type=${activeUserAction.type}) — unexpected: out-of-order startup lifecycle")
            // Timers are cancelled before retiring so timers armed for the old UA cannot fire
            // against the new one.
            timerScheduler.cancelAll()
            // The interrupted UA ends at the new app start's start time.
            retireActiveUserAction(UserAction.CompleteReason.INTERRUPTED_BY_AUTOMATIC, startTime, nextInstanceId = null)
        }

        val config = UserActionConfig.from(serverConfigDataSource.serverConfiguration)
        this.activeUserAction = UserAction.createForAppStart(startTime, config, detectionMethod)
        Logger.devLog("dtxUserAction", "handleAppStartCreation: app_start UA activated (instanceId=${this.activeUserAction?.instanceId})")

        // The max-duration timer is armed only when a config snapshot is present.
        this.activeUserAction?.configSnapshot?.let { capturedConfig ->
            timerScheduler.scheduleMaxDuration(capturedConfig.maxDurationMs) { handleMaxDurationElapsed() }
        }
    }

    /**
     * Application backgrounding. Handles both active and pending states:
     * - Active UA: retired with BACKGROUND completeReason.
     * - Pending UIA: dispatched standalone unless it is suppressed, then dropped.
     *
     * All timers are cancelled. No further promotion can occur.
     */
    fun handleBackground() {
        val active = activeUserAction
        val pending = pendingUia
        Logger.devLog("dtxUserAction", "background: active=${active?.instanceId}, hasPending=${pending != null}")
        if (active != null) {
            // The active UA is retired before the pending UIA is flushed, so its UA event is
            // dispatched first.
            retireActiveUserAction(CompleteReason.BACKGROUND, timeProvider.millisSinceEpoch(), nextInstanceId = null)
        }
        pending?.let { pending1 ->
            if (!pending1.isSuppressedUia) {
                Logger.devLog("dtxUserAction", "dispatching pending UIA standalone (startTime=${pending1.startTime})")
                onDispatch(EventContent(JSONObject(), pending1.userInteractionEvent))
            }
            pendingUia = null
        }
        // Done last, after both states are cleared.
        timerScheduler.cancelAll()
    }

    /**
     * Handles UA significant events (navigation, web request) during pending and active window.
     */
    fun handleSignificantEvent(significantEvent: SignificantEvent) {
        val pending = pendingUia
        if (pending != null) {
            val promotionType: Type = when (significantEvent) {
                is SignificantEvent.WebRequest -> Type.SAME_VIEW
                SignificantEvent.Navigation -> Type.NAVIGATION
            }
            val promotedUA = pending.promoteToActiveUserAction(promotionType)

            val activeUA = activeUserAction

            if (activeUA != null) {
                Logger.devLog("dtxUserAction", "significant $significantEvent event is promoting pending UA (uaStartTime=${promotedUA.startTime}) to active, minting new instanceId=${promotedUA.instanceId}, interrupting already active UA (instanceId=${activeUA.instanceId})")
                // The link is set before retirement, and the retired UA gets the promoted id as
                // its next instance.
                promotedUA.setInterruptedInstanceId(activeUA.instanceId)

                timerScheduler.cancelAll()

                // The old UA ends exactly at the promoted UA's start time.
                retireActiveUserAction(CompleteReason.INTERRUPTED_BY_AUTOMATIC, promotedUA.startTime, promotedUA.instanceId)
            } else {
                Logger.devLog("dtxUserAction", "significant $significantEvent event is promoting pending UA (uaStartTime=${promotedUA.startTime}) to active, minting new instanceId=${promotedUA.instanceId}")
                // With no active UA, only the validation timer belongs to a live state.
                timerScheduler.cancelValidationDelay()
            }

            // Patch the buffered UIA with the newly minted instanceId before we dispatch.
            pending.userInteractionEvent.put("user_action.instance_id", promotedUA.instanceId)
            if (!pending.isSuppressedUia) {
                onDispatch(EventContent(JSONObject(), pending.userInteractionEvent))
            }

            // Registered only after the promoted UA's UIA is dispatched.
            when (significantEvent) {
                is SignificantEvent.WebRequest -> promotedUA.registerPendingRequest()
                SignificantEvent.Navigation -> promotedUA.registerNavigation()
            }

            this.activeUserAction = promotedUA
            pendingUia = null
            promotedUA.configSnapshot?.let { config ->
                timerScheduler.scheduleMaxDuration(config.maxDurationMs) { handleMaxDurationElapsed() }
            }
            // The end delay is armed immediately only when nothing blocks completion and the UA
            // completes automatically.
            if (!promotedUA.hasEventsInProgress && promotedUA.completeAutomatically) {
                scheduleEndDelay(eventStartTime = null) // earliest significant event already promoted this UA, so no need to pass a eventStartTime
            }
            return
        }

        val activeUA = activeUserAction

        if (activeUA == null) {
            Logger.devLog("dtxUserAction", "ignoring significant $significantEvent event: no pending UA and no active UA")
            return
        }

        when (significantEvent) {
            is SignificantEvent.WebRequest -> {
                // A new request blocks completion. The end delay is re-armed in incorporateEvent
                // once no blocking events remain.
                timerScheduler.cancelEndDelay()
                activeUA.registerPendingRequest()
            }
            SignificantEvent.Navigation -> {
                activeUA.registerNavigation()
                // Arm the end delay when this navigation was the last blocking event.
                if (!activeUA.hasEventsInProgress && activeUA.completeAutomatically) {
                    scheduleEndDelay(eventStartTime = null)
                }
            }
        }

        Logger.devLog("dtxUserAction", "significant $significantEvent event applied to active UA (instanceId=${activeUA.instanceId})")
    }

    /**
     * Pending UIAs are flushed as when backgrounding. The retired queue and graveyard are left
     * untouched.
     */
    fun handleUaDisabled() {
        timerScheduler.cancelAll()
        pendingUia.onNonNull {
            if (!it.isSuppressedUia) {
                Logger.devLog("dtxUserAction", "dispatching pending UIA standalone (startTime=${it.startTime})")
                onDispatch(EventContent(JSONObject(), it.userInteractionEvent))
            }
        }
        pendingUia = null

        // Discard the active UA without dispatching any event for it.
        activeUserAction.onNonNull {
            // Unlike retirement, nothing is queued or dispatched for this UA.
            activeUserAction = null
            Logger.devLog("dtxUserAction", "uaEnable=false: active UA (instanceId=${it.instanceId}) discarded")
        }
    }


    /**
     * Buffers a UIA as the pending UA candidate and schedules its validation delay.
     *
     * The UIA is enriched with `user_action.instance_id` when an active UA is already open.
     */
    fun handleUiaArrival(
        uiaJson: JSONObject,
        uiaStartTime: Long,
        isSuppressedUia: Boolean,
    ) {
        val previousPendingUiA = pendingUia

        // This runs before the previous pending UIA is flushed, so the new UIA carries the active
        // id if one is open. A later promotion overwrites it.
        stampWithActiveUa(uiaJson)

        if (previousPendingUiA != null) {
            Logger.devLog("dtxUserAction", "UIA arrived: replacing pending UA (startTime=${previousPendingUiA.startTime}), previous UIA is ${if (previousPendingUiA.isSuppressedUia) "dropped" else "dispatched standalone"}")
            // Only one candidate is kept. The previous one is flushed (unless suppressed) before
            // being replaced.
            if (!previousPendingUiA.isSuppressedUia) {
                onDispatch(EventContent(JSONObject(), previousPendingUiA.userInteractionEvent))
            }
        } else {
            Logger.devLog("dtxUserAction", "UIA arrived: creating new pending UA (startTime=$uiaStartTime)")
        }

        // Read together with the snapshot below, from the current configuration.
        val validationDelayMs = serverConfigDataSource.serverConfiguration.uaActivityValidationDelayMs
        pendingUia = UserActionCandidate(
            startTime = uiaStartTime,
            userInteractionEvent = uiaJson,
            configSnapshot = UserActionConfig.from(serverConfigDataSource.serverConfiguration),
            isSuppressedUia = isSuppressedUia,
        )

        timerScheduler.scheduleValidationDelay(validationDelayMs) { handleValidationDelayElapsed() }
    }

    /**
     * Entry point for every dispatched event from RUM. If claimed, stamps `user_action.instance_id`
     * and drives summary accumulation for the owning UA. If not claimed, this is a no-op.
     */
    fun incorporateEvent(json: JSONObject) {
        val user = findUserActionForEvent(json)
        if (user == null) {
            Logger.devLog("dtxUserAction", "incorporateEvent: event start_time=${json.optLong("start_time")} matched no UA")
            return
        }

        val instanceId = user.instanceId
        // The id is written for every match, including graveyard ones, which get no further
        // processing.
        json.put("user_action.instance_id", instanceId)
        Logger.devLog("dtxUserAction", "incorporateEvent: event start_time=${json.optLong("start_time")} attributed to ${user::class.simpleName} UA with instanceId=${instanceId}")

        when (user) {
            is UserActionState.Active -> {
                applyEventToUserAction(user.userAction, json)
                val active = user.userAction
                if (active.completeAutomatically
                    && (json.optBoolean("characteristics.has_request") || json.optBoolean("characteristics.has_app_start"))
                    && !active.hasEventsInProgress
                ) {
                    Logger.devLog("dtxUserAction", "restartEndDelayTimerIfNeeded: active UA (instanceId=${active.instanceId}) has no more blocking events, scheduling end delay")
                    // Passes the event's end time. For example, start 1_000 and duration 250 give
                    // 1_250. If the clock now reads 1_400 and the configured delay is 500, the
                    // timer is 350 ms.
                    scheduleEndDelay(eventStartTime = json.optLong("start_time") + json.optLong("duration"))
                }
            }

            is UserActionState.Retired -> {
                applyEventToUserAction(user.retired.userAction, json)
            }

            is UserActionState.SelfRetired -> {
                val retiredUA = user.retired
                // For a normal end, the duration is taken from the last significant event end. A
                // value equal to startTime means none was recorded, so endTime is used instead.
                // For example, start 10_000 with last end 10_800 gives 800, even when endTime
                // includes the end delay.
                val finalDuration = when (retiredUA.completeReason) {
                    CompleteReason.NORMAL_ACTIVE_END ->
                        (retiredUA.userAction.lastEventEndTime.takeIf { it != retiredUA.userAction.startTime } ?: retiredUA.endTime) - retiredUA.userAction.startTime
                    // Reported as the configured maximum. This throws if the UA has no config
                    // snapshot.
                    CompleteReason.MAX_DURATION_EXCEEDED -> retiredUA.userAction.configSnapshot!!.maxDurationMs
                    else -> retiredUA.endTime - retiredUA.userAction.startTime
                }
                val ua = retiredUA.userAction
                Logger.devLog("dtxUserAction", "UA (instanceId=${retiredUA.instanceId}) finalized: reason=${retiredUA.completeReason}, duration=${finalDuration}ms, requests=${ua.requestCount}, pendingWRs=${ua.pendingRequestCount}")
                json.put("duration", finalDuration)
                json.put("user_action.requests.count", ua.requestCount)
                json.put("user_action.requests.pending_request_count", ua.pendingRequestCount)
                json.put("user_action.navigation_count", ua.navigationCount)
                ua.errorSummary.writeTo(json)

                // Clean up the retired queue: remove the entry after its summary has been stamped, or release to graveyard if pendingWR > 0
                releaseRetired(retiredUA)
            }

            is UserActionState.Graveyard -> return
        }
    }

    /**
     * Stamps [uiaJson] with the active UA's instanceId when one is currently open.
     * No-op when no active UA exists.
     */
    fun stampWithActiveUa(uiaJson: JSONObject) {
        activeUserAction ?.let { activeUA ->
            Logger.devLog("dtxUserAction", "stampWithActiveUa: stamping UIA with active UA (instanceId=${activeUA.instanceId})")
            uiaJson.put("user_action.instance_id", activeUA.instanceId)
        }
    }

    companion object {
        /**
         * Routes [event] to the type-specific accumulation method on [ua].
         */
        fun applyEventToUserAction(ua: UserAction, event: JSONObject) {
            ua.updateErrorSummary(event)

            val hasRequest = event.optBoolean("characteristics.has_request")
            val hasNavigation = event.optBoolean("characteristics.has_navigation")
            val hasAppStart = event.optBoolean("characteristics.has_app_start")

            if (hasRequest) {
                // An API-reported request is counted as completed directly instead of closing a
                // request registered as pending.
                if (event.optBoolean("characteristics.is_api_reported")) {
                    ua.registerCompletedRequest()
                } else {
                    ua.completePendingRequest()
                }
            }

            if (hasAppStart) {
                ua.completeAppStart()
            }

            // Only requests, navigations and app starts move the UA's last-event end, computed as
            // start_time + duration.
            if (hasRequest || hasNavigation || hasAppStart) {
                val end = event.optLong("start_time") + event.optLong("duration")
                ua.recordSignificantEventEnd(end)
            }
        }
    }
}
