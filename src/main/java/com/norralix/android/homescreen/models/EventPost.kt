/*
 * Request body that adds a nullable storeId to the inherited country, locale and language fields.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class EventPost(
        @JsonProperty("storeId") val storeId: String?): BaseModuleRequest()
