package com.norralix.android.stores.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents the setting services
 *
 * @param services [List] Where the [Service]s to be returned from the response are stored
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Services(@JsonProperty("Rows") val services: List<Service>)
