/*
 * Holds a numeric filter range read from JSON with optional string bounds and builds its display
 * name from a filter criterion's prefix and suffix. The bounds are also parsed into floats with
 * open-ended defaults. Equality and hashing use only the raw min and max strings, so label, count
 * and enabled never affect them.
 */
package com.norralix.android.filters.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.filters.model.FilterCriterion
import core.app.common.ui.utils.ViewUtils
import settings.NNSettings

@JsonIgnoreProperties(ignoreUnknown = true)
data class FilterRange(
    @JsonProperty("Max")
    val max: String?,
    @JsonProperty("Min")
    val min: String?
) {

    /**
     * A missing or unparseable min becomes 0, and a missing or unparseable max becomes
     * Float.MAX_VALUE; for example, max "abc" yields Float.MAX_VALUE.
     */
    val minFloat = min?.toFloatOrNull() ?: 0f
    val maxFloat = max?.toFloatOrNull() ?: Float.MAX_VALUE
    var label = ""
    @JsonIgnore
    var count = 0
    var enabled = false

    //eg: 10 - 50, up to 50, over 50
    fun name(filterCriterion: FilterCriterion): String? {
        // Missing prefix, suffix or bounds map to empty strings, so each token in the templates
        // below always has a value.
        val nsDictionary = mapOf(
            "{PREFIX}" to (filterCriterion.prefix ?: ""),
            "{MINVAL}" to (min ?: ""),
            "{MAXVAL}" to (max ?: ""),
            "{SUFFIX}" to (filterCriterion.suffix ?: "")
        )

        // When both bounds are null, the else branch applies, using the two-sided format with both
        // values empty.
        return when {
            min == null && max != null -> {
                NNSettings.NNSettingsString("FilterRangeNoMinFormat", "Up to {PREFIX}{MAXVAL}{SUFFIX}", nsDictionary)
            }
            max == null && min != null -> {
                NNSettings.NNSettingsString("FilterRangeNoMaxFormat", "Over {PREFIX}{MINVAL}{SUFFIX}", nsDictionary)
            }
            else -> {
                NNSettings.NNSettingsString("FilterRangeFormat", "{PREFIX}{MINVAL}{SUFFIX} - {PREFIX}{MAXVAL}{SUFFIX}", nsDictionary)
            }
        }
    }

    /**
     * Strings are compared as written, so "10" and "10.0" are unequal even though their floats
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterRange) return false

        return max == other.max && min == other.min
    }

    override fun hashCode(): Int {
        var result = max?.hashCode() ?: 0
        result = 31 * result + (min?.hashCode() ?: 0)
        return result
    }
}
