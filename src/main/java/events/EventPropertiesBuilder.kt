package events

import org.json.JSONObject

class EventPropertiesBuilder(
    namespace: String = "event_properties.",
    builderName: String,
) {

    val customProperties = JSONObject()

    /**
     * @return the agent properties, flagging the event as API-reported when requested
     */
    fun buildAgentProperties(isOnApiReportedEvent: Boolean): JSONObject =
        JSONObject().apply {
            // The key is added only when requested; otherwise the returned object is empty.
            if (isOnApiReportedEvent) {
                put("characteristics.is_api_reported", true)
            }
        }
}
