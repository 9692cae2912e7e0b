/*
 * One social link read by Jackson through the annotated constructor parameters, with an optional
 * native action.
 */
package com.norralix.android.social.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Social(

    @param:JsonProperty("icon")
    val icon: String,

    @param:JsonProperty("nativeAction")
    val nativeAction: String = "",

    @param:JsonProperty("action")
    val action: String
)
