/*
 * Supplies the instance id and session id held by a SessionInfo as two attributes, both added
 * unconditionally.
 */
package rum.attributes

import session.SessionInfo

class SessionInfoAttributes(private val sessionInformationMetrics: SessionInfo): AttributeSupplier {
    override fun supply(): List<Attribute> {
        return buildList {
            addAttribute("dt.rum.instance.id", sessionInformationMetrics.instanceId)
            addAttribute("dt.rum.sid", sessionInformationMetrics.sessionId)
        }
    }
}
