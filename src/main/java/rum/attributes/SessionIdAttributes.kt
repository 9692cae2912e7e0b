/*
 * Supplies the user id, session id and sequence number of a user session as attributes, or nothing
 * when the session is null or DISABLED.
 */
package rum.attributes

import app.defaults.UserSession

class SessionIdAttributes(private val sessionState: UserSession?): AttributeSupplier {
    override fun supply(): List<Attribute> {
        if(sessionState == null || sessionState == UserSession.DISABLED)
            return emptyList()

        return buildList {
            addAttribute("dt.rum.us", sessionState.userId)
            addAttribute("dt.rum.sn", sessionState.sessionId)
            addAttribute("dt.rum.sq", sessionState.sequenceNumber)
        }
    }
}
