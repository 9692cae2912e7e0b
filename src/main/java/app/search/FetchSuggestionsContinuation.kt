/*
 * Fetches predictive search suggestions for one query and writes the outcome into the
 * SearchViewModel's UI state. On success it sets a content filter flag and keeps only sections
 * whose nameSettingKey has an entry in the remote Tealium type mapping. It then tags every result
 * with the mapped SearchSuggestionType, calls buildSearchSections and publishes the kept sections.
 * On failure it publishes an empty list, and both paths clear isPredictiveLoading.
 */
package app.search

import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.search.SearchViewModel
import com.norralix.android.search.model.SearchSuggestionType
import app.mapping.RemoteConfig
import app.session.AppUtils
import settings.NNSettings
import kotlinx.coroutines.flow.update

internal class FetchSuggestionsContinuation(
    private val viewModel: SearchViewModel,
    private val query: String,
) {
    suspend fun run() {
        val searchNetworking = viewModel.searchRepository

        // The query is URL-encoded before it reaches the repository.
        when (val suggestions = searchNetworking.fetchSearchSuggestions(AppUtils.instance.urlEncodeString(query))) {
            is SyncResponse.Success -> {
                ContentFilterStore.instance.addFilter(NNSettings.NNSettingsString("SearchPredictiveResultsAvailableFilterKey"), "true")

                val tealiumMapping = RemoteConfig.instance.map<String, String>("TealiumSearchSuggestionTypeMapping")

                // Only sections with a Tealium type mapping are shown
                val filteredSections =
                    suggestions.response.sections?.filter { tealiumMapping[it.nameSettingKey] != null }

                // Every result in a section gets that section's single mapped type.
                filteredSections?.forEach { section ->
                    section.results.forEach { result ->
                        result.searchSuggestionType =
                            SearchSuggestionType.getType(tealiumMapping[section.nameSettingKey] ?: "")
                    }
                }

                viewModel.buildSearchSections()

                // A null sections list from the response is published as an empty list.
                viewModel.mutableUiState.update {
                    it.copy(
                        isPredictiveLoading = false,
                        searchSuggestionSections = filteredSections ?: emptyList(),
                    )
                }

            }
            is SyncResponse.Failure -> {
                // Failure also clears any suggestions shown earlier.
                viewModel.mutableUiState.update {
                    it.copy(
                        isPredictiveLoading = false,
                        searchSuggestionSections = emptyList(),
                    )
                }
            }
        }
    }
}
