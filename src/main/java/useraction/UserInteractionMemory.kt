/*
 * Captures the interaction type, the responder's detected name and that name's origin from a
 * user-interaction JSON object. Each value is taken through JsonUtils.getNonEmptyStringOrNull
 * under a dotted key, so any of the three fields may be null.
 */
package useraction

import org.json.JSONObject
import json.JsonUtils

data class UserInteractionMemory(
    val interactionType: String?,
    val elementDetectedName: String?,
    val elementNameOrigin: String?
){
    companion object {

        fun from(uiaJson: JSONObject): UserInteractionMemory {
            return UserInteractionMemory(
                interactionType = JsonUtils.getNonEmptyStringOrNull(
                    uiaJson,
                    "interaction.type"
                ),
                elementDetectedName = JsonUtils.getNonEmptyStringOrNull(
                    uiaJson,
                    "ui_element.responder.detected_name"
                ),
                elementNameOrigin = JsonUtils.getNonEmptyStringOrNull(
                    uiaJson,
                    "ui_element.responder.name_origin"
                )
            )
        }

    }
}
