package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Containing the full set of CountryOverride used to provide information back from Address Lookup  */
data class CountryOverrides(@JsonProperty("countries") val countries: List<CountryOverride> = emptyList())
