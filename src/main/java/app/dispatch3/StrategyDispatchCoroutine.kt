package app.dispatch3

import app.attributes.SanitizeResult
import app.defaults.UserSession
import session.SessionInfo
import rum.attributes.SessionIdAttributes
import rum.attributes.SessionInfoAttributes
import rum.attributes.TimeMetrics
import rum.attributes.TimeMetricsAttributes

/**
 * Carries one sanitized event with its timestamp, time metrics, session info and user session, and
 * on run hands it to dispatchEventWithStrategy. TimeMetricsAttributes and a new
 * ProfileDetailsState are passed as lifetime attributes. SessionInfoAttributes and
 * SessionIdAttributes built from the user session are passed as session attributes, and the raw
 * SessionInfo is passed as well.
 */
internal class StrategyDispatchCoroutine(
    private val dispatcher: EventDispatcher,
    private val event: SanitizeResult,
    private val timestamp: Long,
    private val privacySettings: TimeMetrics,
    private val sessionInfo: SessionInfo,
    private val userSession: UserSession
) {
    fun run() {
        dispatcher.dispatchEventWithStrategy(
            observers = event.sanitizedJson,
            timestamp = timestamp,
            lifetimeAttributes = listOf(
                TimeMetricsAttributes(privacySettings),
                ProfileDetailsState()
            ),
            sessionAttributes = listOf(
                SessionInfoAttributes(sessionInfo),
                SessionIdAttributes(userSession)
            ),
            sessionInfo = sessionInfo
        )
    }
}
