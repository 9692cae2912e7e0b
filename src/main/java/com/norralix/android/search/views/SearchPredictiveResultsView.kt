/*
 * Lists predictive search suggestions as one header view per section followed by one item view per
 * result, and rebuilds the container on every setSuggestions call. Clicks reach clickCallback,
 * which init sets and which each item receives when it is built, so init has to run before
 * setSuggestions.
 */
package com.norralix.android.search.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.norralix.android.search.model.SearchSectionResult
import com.norralix.android.search.model.Section
import databinding.SearchPredictiveResultsBinding
import app.util2.layoutInflater
import settings.NNSettingsString
import settings.SettingsProvider

class SearchPredictiveResultsView : LinearLayout {

    private val binding by lazy { SearchPredictiveResultsBinding.inflate(layoutInflater(), this, true) }
    var clickCallback: ((SearchSectionResult, Any) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object

    fun clearSuggestions() {
        binding.suggestionsContainer.removeAllViews()
    }

    fun init(clickCallback: (SearchSectionResult, Any) -> Unit) {
        this.clickCallback = clickCallback
    }

    fun setSuggestions(suggestions: List<Section>?, searchTerm: String, parentView: Any?) {
        binding.suggestionsContainer.removeAllViews()

        // This maps a section's name setting key to an analytics suggestion type. When the setting
        // is missing the map is empty, so every result gets an empty identifier.
        val typeMapping: Map<String, String> = SettingsProvider.delegate.map(
            "TealiumSearchSuggestionTypeMapping",
            emptyMap<String, String>(),
            emptyMap(),
            String::class.java,
            String::class.java
        )

        // A null list leaves the container empty, and a section with null or empty results gets
        // neither a header nor items.
        suggestions?.forEach { section ->
            if (section.results.isNullOrEmpty()) return@forEach

            binding.suggestionsContainer.addView(SearchResultHeaderView(context).apply {
                init(NNSettingsString(section.nameSettingKey), false, null)
            })

            val suggestionType = typeMapping[section.nameSettingKey].orEmpty()

            section.results?.forEachIndexed { index, result ->

                result.apply {
                    // The result objects passed in are changed here, each tagged with its
                    // section's type and the current search term.
                    result.tealiumSearchSuggestionIdentifier = suggestionType
                    result.searchTerm = searchTerm
                }

                binding.suggestionsContainer.addView(SearchResultItemView(context).apply {
                    // Only the last result of each section is flagged, so with three results,
                    // index 2 is true.
                    init(result, index == section.results?.lastIndex, parentView, this@SearchPredictiveResultsView.clickCallback)
                })
            }
        }

    }

}
