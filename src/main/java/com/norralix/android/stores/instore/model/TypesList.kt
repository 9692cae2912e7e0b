/*
 * Jackson model linking POI types to on and off image names and a display name. Every field is
 * nullable, so a missing key becomes null, and unknown keys are ignored.
 */
package com.norralix.android.stores.instore.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TypesList(

    @JsonProperty("pointrPOIType")
    val pointrPOITypes: List<String>?,

    @JsonProperty("androidOnImage")
    val androidOnImage: String?,

    @JsonProperty("androidOffImage")
    val androidOffImage: String?,

    @JsonProperty("displayName")
    val displayName: String?

)
