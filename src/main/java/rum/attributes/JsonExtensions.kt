package rum.attributes

import org.json.JSONObject

/**
 * Returns true if the key is present and its value is not a non-negative Int or Long.
 */
fun JSONObject.hasInvalidNumber(key: String): Boolean {
    if (!has(key))
        return false
    val number = get(key)
    // Doubles and strings count as invalid, e.g. 5.0 or "5".
    return !(number is Long && number >= 0L || number is Int && number >= 0L)
}
