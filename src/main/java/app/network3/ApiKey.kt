package app.network3

import com.cyrolor.framework.nnnetwork.network.model.ReplacementEncodingConfiguration
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A request collection from the settings (type "collection"): where and how an API call is sent.
 * RequestBuilder.collection copies it onto the request; ScrapeRequest reads the scrape tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiKey(
    @JsonProperty("key") val key: String = "",
    @JsonProperty("url") val url: String = "",
    @JsonProperty("parseUrl") val parserUrl: String = "",
    @JsonProperty("method") val method: HttpMethod = HttpMethod.GET,
    @JsonProperty("headers") val headers: Map<String, String> = emptyMap(),
    @JsonProperty("cacheTime") val cacheTime: Long = -1,
    @JsonProperty("postString") val postString: String = "",
    @JsonProperty("failedCallTrackingDisabled") val failedCallTrackingDisabled: Boolean = false,
    @JsonProperty("backupCollection") val backupCollection: ApiKey? = null,
    @JsonProperty("shouldUseBackupCollection") val shouldUseBackupCollection: Boolean = false,
    @JsonProperty("encodingConfiguration") val encodingConfiguration: ReplacementEncodingConfiguration? = null,
    @JsonProperty("frontEndScrapeCheck") val frontEndScrapeCheck: String = "",
    @JsonProperty("scrapeStartTag") val scrapeStartTag: String = "",
    @JsonProperty("scrapeEndTag") val scrapeEndTag: String = "",
)
