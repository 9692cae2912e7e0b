/*
 * Lists recent searches under a header whose clear button runs the stored clear callback. init
 * must come first, because setRecentSearches hands each new child the callbacks held at that
 * moment. A later init does not reach rows that were already built.
 */
package com.norralix.android.search.views

import app.util2.layoutInflater
import M8.SearchRecentsBinding
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import settings.NNSettingsString
import com.norralix.android.search.model.SearchSectionResult

class SearchRecentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: SearchRecentsBinding by lazy { SearchRecentsBinding.inflate(this.layoutInflater(), this, true) }
    private var clickCallback: ((result: SearchSectionResult, parentView: Any?) -> Unit)? = null
    private var clearCallback: (() -> Unit)? = null

    fun init(clickCallback: (result: SearchSectionResult, parentView: Any?) -> Unit, clearCallback: () -> Unit) {
        this.clickCallback = clickCallback
        this.clearCallback = clearCallback
    }

    fun setRecentSearches(history: List<SearchSectionResult>, parentView: Any?) {
        // Clearing first makes each call replace the previous list rather than append to it; an
        // empty history leaves the container empty, with no header.
        binding.recentsContainer.removeAllViews()

        if (history.isNotEmpty()) {
            binding.recentsContainer.addView(
                SearchResultHeaderView(context).apply {
                    init(NNSettingsString("SearchHistorySectionTitle"), true, clearCallback)
                }
            )
            history.forEachIndexed { index, result ->
                binding.recentsContainer.addView(
                    SearchResultItemView(context).apply {
                        // Only the last entry is flagged: with three results only index 2 gets
                        // true, so only that row shows its bottom padding.
                        init(result, index == history.lastIndex, parentView, clickCallback)
                    }
                )
            }
        }
    }

    /**
     * Removes only the views; the callbacks stay set, so setRecentSearches can rebuild the list
     * afterwards.
     */
    fun clearHistory() {
        binding.recentsContainer.removeAllViews()
    }
}
