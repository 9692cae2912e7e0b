/*
 * Jackson model of one floor as three strings (id, name and description), and unknown JSON fields
 * are ignored.
 */
package com.norralix.android.stores.instore.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Floor(

    @JsonProperty("id")
    var id: String,

    @JsonProperty("name")
    var name: String,

    @JsonProperty("description")
    var description: String

)
