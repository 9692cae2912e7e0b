/*
 * Jackson-mapped wrapper for the list of country overrides read from the countries key.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CountryOverrides(
    @JsonProperty("countries") val countries: List<CountryOverride> = emptyList(),
)
