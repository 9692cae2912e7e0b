/*
 * Holds one payload read from a JSON object's node field; Edge lists these.
 */
package com.norralix.android.networking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Node<T> (
    @JsonProperty("node")
    val node: T
)
