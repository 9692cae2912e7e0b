package com.cyrolor.framework.nnbase.contentfilter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the current filter values (key to value) and drops [FilterableContent] whose conditions
 * do not match them. The shared store is [instance]; forms make their own.
 */
class ContentFilterStore {

    private val _filters = MutableStateFlow<Map<String, String>>(emptyMap())

    /** The current filter values; a new map is emitted on each change. */
    val filters: StateFlow<Map<String, String>> = _filters.asStateFlow()

    /** Sets (or replaces) one filter value. */
    fun addFilter(key: String, value: String) {
        _filters.value = _filters.value + (key to value)
    }

    fun removeFilter(key: String) {
        _filters.value = _filters.value - key
    }

    /**
     * An item passes when, for every condition it carries whose key has a value in this store,
     * that value is one of the condition's comma-separated values (case is ignored). Conditions on
     * keys that are not set here do not hide the item.
     */
    fun matches(content: FilterableContent): Boolean {
        val current = _filters.value
        val conditions = content.filters ?: return true
        return conditions.all { (key, allowed) ->
            val value = current[key] ?: return@all true
            allowed.split(',').any { it.trim().equals(value, ignoreCase = true) }
        }
    }

    /** The items that pass [matches]; items that are not FilterableContent are kept. A null list gives an empty one. */
    fun <T> filterContent(content: List<T>?): List<T> =
        content.orEmpty().filter { it !is FilterableContent || matches(it) }

    companion object {
        @get:JvmName("sharedInstance")
        val instance: ContentFilterStore = ContentFilterStore()

        @JvmStatic
        fun getInstance(): ContentFilterStore = instance
    }
}

/** This list filtered through the shared store; null stays null. */
fun <T> List<T>?.contentFilter(): List<T>? = this?.let { ContentFilterStore.instance.filterContent(it) }
