/*
 * Serializes a finished gesture interaction into a flat-keyed JSONObject with one nested object
 * per recorded sample. Coordinates are truncated to integers, the pointer id is written as a
 * string, and intention_score is left out when it is null.
 */
package gesture

import org.json.JSONArray
import org.json.JSONObject

fun GestureUserInteraction.toJSONObject(): JSONObject = JSONObject().apply {
    put("characteristics.has_user_interaction", true)
    put("interaction.type", "gesture")
    put("interaction.pointers", pointers)
    put("interaction.intention", intention.jsonValue)
    intentionScore?.let { put("interaction.intention_score", it) }
    put("positions", JSONArray(positions.map { pos ->
        JSONObject().apply {
            put("x", pos.x.toInt())
            put("y", pos.y.toInt())
            put("pointer", pos.pointerId.toString())
            // A zero start time or an unreleased sample adds no key, so the first sample of the
            // first-down pointer usually has no start_time.
            if (pos.relativeStartTimeMs > 0) put("start_time", pos.relativeStartTimeMs)
            if (pos.released) put("released", true)
        }
    }))
}
