/*
 * Wraps the search parameters in a two-list function; each call launches CategoryBrandSearch with
 * the incoming lists plus the stored values, without waiting.
 */
package actions2

import kotlinx.coroutines.launch

internal class SearchActionLambda(
    private val actions: List<Subject>,
    private val callback: CustomErrorListener,
    private val onResult: (List<ExceptionFacetEntry>) -> Unit,
    private val query: String?,
    private val locale: String?,
    private val facets: List<String>?,
    private val enabled: Boolean
) : (List<*>, List<*>) -> Unit {
    override fun invoke(
        p1: List<*>,
        p2: List<*>
    ) {
        // Generic list casts are unchecked because of erasure, so a wrong element type only shows
        // up when an element is used.
        SFActionManager.instance.launch {
            CategoryBrandSearch(
                p1 as List<SearchActionValue>, actions, p2 as List<ExceptionFacetEntry>,
                callback,
                onResult,
                query,
                locale,
                facets,
                enabled
            )
        }
    }
}
