package app.search

import com.norralix.android.homescreen.models.QuickLink
import com.norralix.android.search.SearchItem
import com.norralix.android.search.model.BrandCarousel
import com.norralix.android.search.model.SearchSuggestionSection

/**
 * Snapshot of the search screen. Every field has an empty or not-loading default, so
 * SearchUiState() is a blank state.
 */
data class SearchUiState(
    val isLoading: Boolean = false,
    val isPredictiveLoading: Boolean = false,
    val searchText: String = "",
    val searchLayoutSections : List<SearchItem> = emptyList(),
    val searchSuggestionSections : List<SearchSuggestionSection> = emptyList(),
    val recentSuggestions : List<String> = emptyList(),
    val brandCarousel : BrandCarousel?= null,
    val quickLinks: QuickLink? = null
)
