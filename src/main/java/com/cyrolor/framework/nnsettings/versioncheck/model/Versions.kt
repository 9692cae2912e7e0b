package com.cyrolor.framework.nnsettings.versioncheck.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The version check document (VersionCheckUrl): every released version, the latest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Versions(
    @JsonProperty("versions") val versions: List<Version> = emptyList()
)

/**
 * One released version: its number (compared with the app's version cut to VersionCheckSplitLevel
 * parts), whether it may still be used, and its release notes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Version(
    @JsonProperty("versionNumber") val versionNumber: String = "",
    @get:JsonProperty("isActive") @param:JsonProperty("isActive") val isActive: Boolean = true,
    @JsonProperty("whatsNew") val whatsNew: List<String> = emptyList()
)
