package com.cyrolor.framework.nnbase.contentfilter

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Content that carries display conditions. [filters] maps a filter key (for example the value of
 * the "UserPreferenceFilterCountryKey" setting, or "{MANUAL}") to the values it may be shown for,
 * separated by commas. See [ContentFilterStore.matches].
 */
abstract class FilterableContent {

    @JsonProperty("filters")
    var filters: Map<String, String>? = null

    /**
     * This item's own values for filter keys (for example its gender list under the
     * "UserPreferenceFilterGenderKey" setting value, or its start and end dates), filled in by
     * subclasses as their fields are set.
     */
    @JvmField
    @JsonIgnore
    val filterValues: MutableMap<String, Any?> = mutableMapOf()

    /** True when this item passes the filters currently set in [store]. */
    @JsonIgnore
    fun isVisible(store: ContentFilterStore = ContentFilterStore.instance): Boolean = store.matches(this)
}
