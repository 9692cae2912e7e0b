/*
 * Declares four dispatchEvent overloads that each take an event JSONObject and a SessionInfo; they
 * differ in whether they also take a timestamp, a duration, a UserSession, a
 * third-generation-session flag, a nullable StorageRecord or a nullable ModifierResult.
 */
package app.dispatch3

import app.defaults.UserSession
import session.SessionInfo
import app.oneagent.storage.StorageRecord
import org.json.JSONObject
import rum.attributes.ModifierResult

interface EventDispatcher2 {

    /**
     * Callers may omit the last two arguments, which then default to UserSession.DISABLED and a
     * null ModifierResult.
     */
    fun dispatchEvent(event: JSONObject,
                      timestamp: Long,
                      duration: Long,
                      sessionInfo: SessionInfo,
                      userSession: UserSession = UserSession.DISABLED,
                      modifierResult: ModifierResult? = null)

    fun dispatchEvent(json: JSONObject,
                      timestamp: Long,
                      duration: Long,
                      sessionInfo: SessionInfo,
                      useThirdGenSession: Boolean,
                      userSession: UserSession)

    fun dispatchEvent(json: JSONObject,
                      ts: Long,
                      sessionInfo: SessionInfo,
                      record: StorageRecord?,
                      session: UserSession)

    fun dispatchEvent(json: JSONObject, sessionInfo: SessionInfo)
}
