package com.cyrolor.framework.nnviews.extensions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Settings of a web view, read from a remote-config object (see app.webview2.configure). A
 * missing field is null and leaves that setting of the web view as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WebViewConfig(
    @JsonProperty("useWideViewPortEnabled") val useWideViewPortEnabled: Boolean? = null,
    @JsonProperty("overviewModeEnabled") val overviewModeEnabled: Boolean? = null,
    @JsonProperty("allowZoomEnabled") val allowZoomEnabled: Boolean? = null,
    @JsonProperty("showZoomControlsEnabled") val showZoomControlsEnabled: Boolean? = null,
    @JsonProperty("allowJavaScriptEnabled") val allowJavaScriptEnabled: Boolean? = null,
    @JsonProperty("useDomStorageEnabled") val useDomStorageEnabled: Boolean? = null,
    @JsonProperty("userAgent") val userAgent: String? = null,
    @JsonProperty("allowJavaScriptOpenWindowsEnabled") val allowJavaScriptOpenWindowsEnabled: Boolean? = null,
    @JsonProperty("initialScale") val initialScale: Int? = null,
    @JsonProperty("mixedContentMode") val mixedContentMode: Int? = null,
)
