/*
 * Jackson wrapper for the "floors" JSON array, with lookup of a floor by its id.
 */
package com.norralix.android.stores.instore.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Floors(

    @JsonProperty("floors")
    var floors: List<Floor>

) {
    /**
     * Linear scan that returns the first match when ids repeat, and null when none matches.
     */
    fun findFloorById(id: String): Floor? {
        return floors.firstOrNull { it.id == id }
    }
}
