/*
 * Single-method contract for handing a JSON event to an implementing component.
 */
package useraction

import org.json.JSONObject

interface EventIncorporator {
    fun incorporateEvent(json: JSONObject)
}
