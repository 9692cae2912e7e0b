/*
 * Shows the no-results message, with a title and description taken from settings strings and the
 * search term passed to the description as its {SEARCH_TERM} token. updateText must be called
 * whenever the term changes, since nothing else fills the text.
 */
package com.norralix.android.search.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import databinding.SearchNoResultsBinding
import app.util2.layoutInflater
import settings.NNSettingsString

class SearchNoResultsView : LinearLayout {

    val binding by lazy { SearchNoResultsBinding.inflate(layoutInflater(), this, true) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun updateText(searchTerm: String) {
        binding.title.text = NNSettingsString("SearchNoResultsTitle")
        binding.description.text = NNSettingsString("SearchNoResultsDescription", mapOf("{SEARCH_TERM}" to searchTerm))
    }
}
