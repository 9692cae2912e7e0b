/*
 * Enrichment result: null fields mean a listener dropped the event.
 */
package rum.attributes

import org.json.JSONObject

internal data class WebContext(
        val fields: JSONObject?,
        val hasException: Boolean
) : ModifierResult()
