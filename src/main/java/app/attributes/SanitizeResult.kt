/*
 * Bundles the sanitized JSON with the general and custom attributes removed from it.
 */
package app.attributes

import org.json.JSONObject

internal class SanitizeResult(
    val sanitizedJson: JSONObject,
    val droppedAttributes: List<JsonAttribute>,
    val droppedCustomAttributes: List<JsonAttribute>,
)
