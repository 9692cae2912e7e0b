/*
 * A suspend block that adds the stored term to the search history of the view model's repository.
 */
package app.search

import com.norralix.android.search.SearchViewModel
import kotlinx.coroutines.CoroutineScope

class SearchHistoryTermSaver(private val searchViewModel: SearchViewModel, private val searchTerm : String): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        searchViewModel.searchRepository.addSearchHistoryTerm(searchTerm)
    }
}
