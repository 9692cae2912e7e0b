package com.norralix.android.search

import com.norralix.android.shop.productlist.model.ProductSearchResponse
import com.norralix.android.shop.productlist.model.SearchData

/**
 * The side effects (or other UI actions) of the search UI, such as navigating away from
 * the search UI or tracking search events.
 *
 */
sealed interface SearchEffect {

    /**
     * An effect to dismiss the current [SearchActivity].
     *
     * @property error If there was an error that caused the [SearchActivity] to be dismissed
     */
    data class Finish(val error: Boolean) : SearchEffect

    /**
     * An effect to send the search data for a specific path to `PLP`.
     *
     * @property searchData The [SearchData] to send as a result
     */
    data class SendListToPlp(val searchData: SearchData) : SearchEffect

    /**
     * An effect to send a specific [url] from search to another part of the app to be dealt with
     * there.
     *
     * @property url The URL to send back
     * @property title The title of the out destination to send back
     */
    data class SendUrl(val url: String, val title: String) : SearchEffect

    /**
     * An effect to begin a voice search.
     */
    data object VoiceSearch : SearchEffect

    /**
     * An effect to notify trackers that a given suggestion within recent search was clicked, as well
     * as what the user had typed into the search bar as well.
     *
     * @property searchTerm The search term that was used to obtain this response
     * @property suggestionTerm The suggestion term that was clicked
     */
    data class TrackSearchRecentsClicked(val searchTerm: String, val suggestionTerm: String) : SearchEffect

    /**
     * An effect to notify trackers that a search response has been received, complete with the
     * following properties.
     *
     * @property searchTerm The search term that was used to obtain this response
     * @property searchResponse The [ProductSearchResponse] to track analytics events for
     */
    data class TrackSearchResponse(val searchTerm: String, val searchResponse: ProductSearchResponse) : SearchEffect

    /**
     * An effect to notify trackers that the user has selected a search suggestion from the drop down.
     *
     * @property searchTerm The search term that was used
     * @property searchSuggestionType The type of the suggestion that appeared
     * within the search response
     * @property suggestionTerm The search suggestion term that was selected
     */
    data class TrackSearchSuggestionClicked(
        val searchTerm: String,
        val searchSuggestionType: String,
        val suggestionTerm: String,
    ): SearchEffect

    /**
     * An effect to perform the given [action], if there is one.
     */
    data class PerformAction(val action: String?) : SearchEffect
}
