/*
 * Describes one home screen module read from JSON. It converts its reload time from seconds to
 * milliseconds, and shouldRefresh is true once more than that interval has passed since the given
 * last refresh time.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.concurrent.TimeUnit

data class HomescreenModuleDefinition(
    @JsonProperty("id") val id: Int,
    @JsonProperty("type") val type: String,
    @JsonProperty("data") val data: String = "",
    @JsonProperty("width") val width: Int = 100,
    @JsonProperty("action") val action: String = "",
    @JsonProperty("description") val description: String = "",
    @JsonProperty("reloadTime") private val _reloadTime: Long,
    @JsonProperty("canShowAlone") val canShowAlone: Boolean = true,
    @JsonProperty("aspectRatio") val aspectRatio: Double = 0.0
) {
    /**
     * For example, a reloadTime of 300 gives 300000 ms. A reloadTime of 0 makes shouldRefresh true
     * for any earlier timestamp.
     */
    val reloadTimeMillis = TimeUnit.SECONDS.toMillis(_reloadTime)

    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy.
     */
    var forceUpdate = false

    /**
     * This will check if the module should refresh
     */
    fun shouldRefresh(lastRefreshed: Long) = lastRefreshed + reloadTimeMillis < System.currentTimeMillis()
}
