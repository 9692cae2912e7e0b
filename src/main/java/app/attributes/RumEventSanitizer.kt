/*
 * Sanitizes a RUM event by building a filtered deep copy through a chain of attribute rules,
 * trimming fields under the event_properties prefix, and flagging the copy when attributes were
 * dropped.
 */
package app.attributes

import org.json.JSONObject

import rum.attributes.sanitizedDeepCopy

internal fun JSONObject.sanitizeRumEvent(): SanitizeResult {
    val sanitizedRumEvent = sanitizedDeepCopy(
        removeAllAttributes(
            fieldsAllowedInGenerationApi,
            eventPropertiesNamespace,
        ),
        removeAttributeWithExceedingKeySize,
        removeAttributesWithInvalidKeys,
        removeNestedJsonObjectAndArrays,
        trimTooLongStringValues(),
    ).trimFields("event_properties.")

    // Each flag is added only when something was dropped, so a clean event carries neither key.
    if (sanitizedRumEvent.droppedAttributes.isNotEmpty()) {
        sanitizedRumEvent.sanitizedJson.put("dt.support.api.has_dropped_properties", true)
    }
    if (sanitizedRumEvent.droppedCustomAttributes.isNotEmpty()) {
        sanitizedRumEvent.sanitizedJson.put("dt.support.api.has_dropped_custom_properties", true)
    }

    // The returned result keeps both dropped lists for the caller.
    return sanitizedRumEvent
}
