/*
 * Unwraps a JSON edges array of Node wrappers into plain payloads.
 */
package com.norralix.android.networking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Edge<T : Any> (
    @JsonProperty("edges")
    private val _edges: List<Node<T>>,
) {
    /**
     * Null when the edges list is empty.
     */
    val node: T? = _edges.firstOrNull()?.node

    val nodesList: List<T> = _edges.map { it.node }
}
