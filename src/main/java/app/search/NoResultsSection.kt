package app.search

/** Sections shown on the search screen when a search has no results. */
enum class NoResultsSection {
    QUICK_LINKS,
    BRANDS,
}
