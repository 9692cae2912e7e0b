/*
 * Runs an attribute through the sanitizers in array order and stops at the first one that discards
 * it.
 */
package app.attributes

fun JsonAttribute.applySanitizers(sanitizers: Array<Sanitizer>): JsonAttribute? {

    var attribute: JsonAttribute? = this

    sanitizers.forEach {
        if (attribute == null) {
            return null
        }

        attribute = it.sanitize(attribute!!)
    }

    return attribute
}
