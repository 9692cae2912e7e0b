package com.cyrolor.framework.nnnetwork.network.model

import com.fasterxml.jackson.annotation.JsonProperty

// Generic response from scrape server
open class GenericBackendScrapeResponse(
        @JsonProperty("success")
        val success: Boolean = true,
        @JsonProperty("errorMessage")
        val errorMessage: String = ""
)
