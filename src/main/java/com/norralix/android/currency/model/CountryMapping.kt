/*
 * Jackson-bound pair of a JSON "Code" and its "SiteID".
 */
package com.norralix.android.currency.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CountryMapping(@JsonProperty("Code") val code: String, @JsonProperty("SiteID") val siteId: String)
