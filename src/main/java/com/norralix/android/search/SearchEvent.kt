package com.norralix.android.search

import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.search.model.BrandCarouselCard
import com.norralix.android.search.model.SearchSuggestion

/**
 * The events for the search page UI to react to
 *
 */

sealed interface SearchEvent {

    /**
     * An event for the activity to cancel searching and should be finished
     */
    data object Cancel: SearchEvent

    /**
     * An event for the app to start a voice search
     *
     */
    data object VoiceSearch: SearchEvent

    /**
     * The user actions taken inside the search page, kept in their own sealed branch. Cancel and
     * VoiceSearch sit outside it, so code that only accepts a SearchEventAction never receives
     * them. Because the hierarchy is sealed, an exhaustive when over SearchEventAction must be
     * extended whenever a subtype is added here. The position values on QuickLinkClicked and
     * BrandsCarouselItemClicked are adapter positions rather than model indices.
     * BrandsCarouselItemsViewed takes a Set, so an index reported twice in one event counts once.
     * For example, {2, 2, 3} holds two entries.
     */
    sealed interface SearchEventAction : SearchEvent {

        /**
         * An event to notify that the search text has been updated. This will likely happen via text
         * being entered into the text field as the user is typing.
         *
         * @property text The text that is in place within the text field after the latest update
         */
        data class UpdateSearchText(val text: String) : SearchEventAction

        /**
         * An event to notify that it's time to clear the current text within the search text field.
         */
        data object ClearSearchText : SearchEventAction

        /**
         * An event to signify that the user has entered text into the search text field and now wants
         * to perform a search on that specific text. Can be used when the search keyboard action
         * button is clicked or a dedicated search button within the UI is clicked.
         */
        data object TextSearch : SearchEventAction

        /**
         * An event with the [FeatureLink] for a Quick Link item that was selected.
         *
         * @property quickLink The [FeatureLink] of this selected Quick Link item
         * @property position The adapter position of the RecyclerView item that was selected
         */
        data class QuickLinkClicked(val quickLink: FeatureLink, val position: Int) : SearchEventAction

        /**
         * An event with the contents of the selected recent suggestion
         *
         * @property recentSuggestion The recent suggestion that was selected
         */
        data class RecentSuggestionClicked(val recentSuggestion: String) : SearchEventAction

        /**
         * An event to clear out all of the locally saved recent searches
         */
        data object ClearRecents : SearchEventAction

        /**
         * An event for when a new suggestion within the predictive results RecyclerView is clicked.
         *
         * @property suggestion The [SearchSuggestion] that was clicked
         */
        data class PredictiveSuggestionClicked(val suggestion: SearchSuggestion) : SearchEventAction

        /**
         * An event to notify that one or more BrandsCarousel item(s) become(s) viewed.
         *
         * @property indices The indices (within the associated RecyclerView) of the new on-screen
         * (viewed) item(s) we want to analyse
         */
        data class BrandsCarouselItemsViewed(val indices: Set<Int>) : SearchEventAction

        /**
         * An event to notify what specific [BrandCarouselCard] was clicked within the RecyclerView of
         * the brands carousel.
         *
         * @property card The [BrandCarouselCard] that was clicked
         * @property position The adapter position of the RecyclerView item that was selected
         */
        data class BrandsCarouselItemClicked(val card: BrandCarouselCard, val position: Int) : SearchEventAction

        /**
         * An event for when the User has clicked on a BrandsCarousel (or the dedicated CTA within this
         * View)
         *
         * @param action The action associated with the BrandsCarousel
         */
        data class BrandsCarouselCtaClicked(val action: String) : SearchEventAction
    }
}
