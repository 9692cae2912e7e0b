/*
 * Dispatches events only for sessions where SessionInfo reports an active Grail session; for any
 * other session it writes a developer log line and drops the event. Both dispatch overloads
 * forward to EventDispatcher2, and when no user session is given they look one up through
 * getUserSessionForEvent. Web request starts are reported to UserActionManager as significant
 * events.
 */
package app.dispatch3

import session.SessionInformationProvider
import org.json.JSONObject
import session.SessionInfo
import rum.attributes.ModifierResult
import rum.view.ViewContextStore
import app.defaults.UserSession
import app.defaults.UserSessionManager
import useraction.SignificantEvent
import useraction.UserActionManager
import logging.Logger

internal class EventDispatchFacade(
    sessionInformationProvider: SessionInformationProvider,
    viewContextManager: ViewContextStore,
    private val eventDispatcher: EventDispatcher2,
    private val userActionController: UserActionManager,
    private val userSessionManager: UserSessionManager
) {

    fun dispatchEvent(jsonObject: JSONObject, timestamp: Long, delta: Long, isHighImportance: Boolean, sessionInfo: SessionInfo, userSession: UserSession?) {
        if (sessionInfo.isActiveGrailSession()) {
            eventDispatcher.dispatchEvent(jsonObject, timestamp, delta, sessionInfo, isHighImportance, userSession ?: getUserSessionForEvent())
        } else {
            Logger.devLog("dtxEventGeneration", "dispatchEvent: event cannot be sent on this session, sessionInfo: $sessionInfo")
        }
    }

    /**
     * Duplicate characteristics collapse into a set, and no arguments gives an empty set. A null
     * from the manager becomes UserSession.DISABLED, so callers always get a non-null session.
     */
    fun getUserSessionForEvent(vararg characteristics: String): UserSession {
        return userSessionManager.sessionForEvent(characteristics.toSet()) ?: UserSession.DISABLED
    }

    fun notifyWebRequestStarted() {
        userActionController.onSignificantEvent(SignificantEvent.WebRequest)
    }

    /**
     * Same session check as the other overload, but it forwards a ModifierResult, which may be
     * null, instead of the importance flag.
     */
    fun dispatchEvent(jsonObject: JSONObject, timestamp: Long, delta: Long, sessionInfo: SessionInfo, userSession: UserSession?, result: ModifierResult?) {
        if (sessionInfo.isActiveGrailSession()) {
            eventDispatcher.dispatchEvent(jsonObject, timestamp, delta, sessionInfo, userSession ?: getUserSessionForEvent(), result)
        } else {
            Logger.devLog("dtxEventGeneration",
                    "dispatchEvent: event cannot be sent on this session, sessionInfo: $sessionInfo")
        }
    }
}
