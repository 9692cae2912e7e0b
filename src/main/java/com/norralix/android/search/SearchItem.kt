package com.norralix.android.search

/**
 * A sealed interface type hierarchy designed to model the RecyclerView for the Search module of the
 * app. The main idea is that 1 sealed interface ([SearchItem]) hosts a different subclass of
 * UI content that must be accessible to all files within the relevant module.
 *
 */

sealed interface SearchItem {
    /**
     * Each section is a field-free singleton, so it carries no content and equals only itself.
     */
    data object QuickLinksModule : SearchItem
    data object NoResultsText : SearchItem
    data object PredictiveResults : SearchItem
    data object RecentSearches : SearchItem
    data object BrandsModule : SearchItem
}
