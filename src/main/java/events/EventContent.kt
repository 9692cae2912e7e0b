package events

import org.json.JSONObject

/**
 * Holds the custom properties and the agent properties of an event.
 */
data class EventContent(
    val customProperties: JSONObject,
    val agentProperties: JSONObject,
)
