package productlist.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import app.logging.CompositeLogger
import app.productlist.ProductListUiState

/**
 * Side-effect work that fires when the filter pager pages change.
 * If the pager shows no pages, logs the search and filter state and calls
 * [onNoVisiblePages]; if pages were added, scrolls to the new last page;
 * if pages were removed, records the new page count in [visiblePages].
 */
suspend fun filterPagerScrollEffect(
    uiState: ProductListUiState,
    visiblePages: List<Int>,
    pagerState: PagerState,
    onNoVisiblePages: () -> Unit,
    pageCount: MutableIntState
) {
    val visiblePagesInfo = pagerState.layoutInfo.visiblePagesInfo.size
    // takeIf turns a count of zero into null, so the branch below runs only when the pager lays
    // out no visible page.
    val totalSize = visiblePagesInfo.takeIf { it != 0 }
    if (totalSize == null) {
        // the pager shows no pages: log the search and filter state
        val searchData = uiState.baseSearchData
        // Every value falls back to an empty string, so missing search data still yields the full
        // set of keys.
        val stringEvent = mapOf(
            "Keyword" to (searchData?.keyword ?: ""),
            "Search Term" to (searchData?.searchTerm ?: ""),
            "Title" to (searchData?.title ?: ""),
            "Sort by" to (searchData?.sortBy ?: ""),
            "Search action values" to (searchData?.searchActionValues?.joinToString { it.toString() }
                ?: ""),
            "Standard facet entries" to (searchData?.standardFacetEntries?.joinToString { it.toString() }
                ?: ""),
            "Exception facet entries" to (searchData?.exceptionFacetEntries?.joinToString { it.toString() }
                ?: ""),
            "Brand name" to (searchData?.brandName ?: ""),
            "Brand seo key" to (searchData?.brandSeoKey ?: ""),
            "Filter pages" to uiState.filterPagerPages.map { it.filter.seoKey ?: "" }.toString()
        )
        CompositeLogger.logEvent("PLP Filter no visible items", stringEvent)
        onNoVisiblePages()
        // Returning here leaves pageCount untouched while nothing is visible.
        return
    }
    val pagesSize = uiState.filterPagerPages.size
    // pageCount holds the last seen page count and is updated first, so targetPage is the new last
    // index: 4 pages gives page 3. Equal counts do nothing.
    if (pagesSize > pageCount.intValue) {
        // Growing
        pageCount.intValue = pagesSize
        val targetPage = pageCount.intValue - 1
        val animationSpec = tween<Float>(350, 0)
        pagerState.animateScrollToPage(targetPage, 0.0f, animationSpec)
    } else {
        if (pagesSize < pageCount.intValue) {
            // Shrinking
            (visiblePages as MutableList).add(pagesSize)
            pageCount.intValue = pagesSize
        }
    }
}
