/*
 * Turns a two-argument callback into a coroutine launch. Each call starts
 * HandlePageExceptionsAction in the view model's viewModelScope. It passes the action values and
 * exception facet entries it receives, along with the stored term, source and scope.
 */
package app.search

import androidx.lifecycle.viewModelScope
import com.norralix.android.search.HandlePageExceptionsAction
import com.norralix.android.search.SearchViewModel
import kotlinx.coroutines.launch

class SearchFacetsInvoker(private val searchViewModel : SearchViewModel, private val searchTerm: String, private val searchSource: String, private val searchScope: String?) :
    Function2<List<FiltersResultsResponse.SearchActionValue>,List<FacetEntry>,Unit> {
    override fun invoke(searchActionValues: List<FiltersResultsResponse.SearchActionValue>, exceptionFacetEntries: List<FacetEntry>) {
        searchViewModel.viewModelScope.launch(
            block = HandlePageExceptionsAction(searchViewModel, searchTerm, searchActionValues, exceptionFacetEntries, searchSource, searchScope)
        )
    }
}
