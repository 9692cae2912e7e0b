package com.cyrolor.framework.nnviews.obladex.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * = class PageTakeoversResponse
 *
 * A simple wrapper around a web API response, which holds the
 * list of page takeovers.
 */
data class PageTakeoversResponse (
    /**
     * === pages: List[OblaDex]
     *
     * An optional list of page takeovers that are seen to be available
     * from the API server's response.
     */
    @JsonProperty("pages") val pages: List<OblaDex> = emptyList()
)
