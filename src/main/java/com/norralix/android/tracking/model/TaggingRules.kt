package com.norralix.android.tracking.model

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

/**
 * Container for Tealium screen tagging rules. Includes mappings for
 * the screen's name to the analytics, as well as mappings for generating breadcrumbs.
 *
 */
class TaggingRules {
	@JsonProperty("mapping")
	private val mapping: Map<String, String> = emptyMap()

	@JsonProperty("exclude")
	private val exclude: List<String> = emptyList()

	/**
	 * Mappings between a screen's class name and its name for breadcrumb output.
	 */
	@JsonProperty("breadcrumbMapping")
	private val breadcrumbMappings: Map<String, String> = emptyMap()

	/**
	 * Tracks all screens that are included in breadcrumbs (have entries in the breadCrumbMappings hash).
	 */
	private var currentCrumbs: MutableList<String?> = mutableListOf()

	/**
	 * Checks whether the given view's class has a breadcrumb mapping.
	 *
	 * @param view The view to check for
	 * @return Boolean indicating if the given screen should be included in breadcrumbs;
	 */
	private fun shouldIncludeInBreadcrumbs(view: Any?) = breadcrumbMappings.isNotEmpty() && breadcrumbMappings.containsKey(view?.javaClass?.simpleName)

	/**
	 * Generates the breadcrumb string that will be associated with the next call.
	 *
	 * @param view The view information with which to generate breadcrumbs
	 *
	 * @return The generated breadcrumbs for tracking
	 */
	fun getBreadcrumbs(view: Any?): String {
		// Joined before any add, so excluded views get the trail unchanged.
		val existingBreadcrumbs = currentCrumbs.joinToString(NNSettingsString("TealiumBreadcrumbSeparator"))

		return if (!shouldIncludeInBreadcrumbs(view)) existingBreadcrumbs
		else {
			// Appended on every call, so repeated calls for one view add repeats.
			currentCrumbs.add(breadcrumbMappings[view?.javaClass?.simpleName])
			currentCrumbs.joinToString(NNSettingsString("TealiumBreadcrumbSeparator"))
		}
	}

	fun getTaggingName(view: Any?): String? {
		val viewName = view?.javaClass?.simpleName
		// Unmapped views use their simple class name; a null view gives null.
		return if (mapping.isNotEmpty() && mapping.containsKey(viewName)) mapping[viewName] else viewName
	}

	/**
	 * Trims the breadcrumb history back to the given view's breadcrumb, if needed.
	 *
	 * @param view The view whose breadcrumbs are to be cleared
	 */
	fun resetBreadcrumbs(view: Any?) {
		if (shouldIncludeInBreadcrumbs(view)) {
			// With crumbs [A, B, C] and a view mapped to B, this trims to [A, B]. Absent or
			// already last leaves the list as is.
			val index = currentCrumbs.lastIndexOf(breadcrumbMappings[view?.javaClass?.simpleName.orEmpty()])
			if (index >= 0 && index != currentCrumbs.lastIndex) {
				currentCrumbs = currentCrumbs.subList(0, index + 1)
			}
		}
	}

	/**
	 * Matches by simple class name; a null view is always tracked.
	 */
	fun shouldIncludeInTracking(view: Any?) = exclude.isEmpty() || !exclude.contains(view?.javaClass?.simpleName)
}
