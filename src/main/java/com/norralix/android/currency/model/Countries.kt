package com.norralix.android.currency.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Data object store */
data class Countries (@JsonProperty("countries")val countries: List<Country> = emptyList(), @JsonProperty("languages")val languages: List<Language> = emptyList())
