/*
 * Describes one filter row read by Jackson from capitalized JSON keys such as "Key", "Label" and
 * "Type", with unknown properties ignored. The constructor defaults allowMultiSelect,
 * matchAllWords and caseSensitive to false and decimalPlaces to 0. The nullable fields hold
 * optional settings such as separators, prefix, suffix, key lists and ranges. Only the mutable
 * enabled flag sits outside the JSON mapping.
 */
package com.norralix.android.filters.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Maps to the individual rows of the filter definition
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FilterCriterion(@JsonProperty("AllowMultiSelect") val allowMultiSelect: Boolean = false,
                           @JsonProperty("MultiValueSeparator") val multiValueSeparator: String?,
                           @JsonProperty("SecondaryMultiValueSeparator") val secondaryMultiValueSeparator: String?,
                           @JsonProperty("Label") val label: String,
                           @JsonProperty("Key") val key: String,
                           @JsonProperty("NoSelectionText") val noSelectionText: String?,
                           @JsonProperty("ShortKeyName") val shortKeyName: String,
                           @JsonProperty("Type") val type: String,
                           @JsonProperty("DecimalPlaces") val decimalPlaces: Int = 0,
                           @JsonProperty("Keys") val keys: List<String>?,
                           @JsonProperty("Ranges") val ranges: List<FilterRange>?,
                           @JsonProperty("Prefix") val prefix: String?,
                           @JsonProperty("Suffix") val suffix: String?,
                           @JsonProperty("Placeholder") val placeholder: String?,
                           @JsonProperty("MatchAllWords") val matchAllWords: Boolean = false,
                           @JsonProperty("CaseSensitive") val caseSensitive: Boolean = false,
                           @JsonProperty("TrueValue") val trueValue: String?) {
    @JsonIgnore
    var enabled: Boolean = false
}
