/*
 * Renders one search entry as a clickable row and sets a custom typeface on the part that matches
 * the typed query. It only does so when the highlight setting is on, which defaults to true.
 */
package com.norralix.android.search.views

import app.util2.layoutInflater
import app.util2.showIf
import app.session.getTypeface
import M8.SearchResultItemBinding
import app.compose.extensions.appContext
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.LinearLayout
import settings.NNSettingsBool
import com.norralix.android.search.model.SearchSectionResult
import m8.CustomTypefaceSpan

class SearchResultItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SearchResultItemBinding by lazy { SearchResultItemBinding.inflate(this.layoutInflater(), this, true) }

    fun init(searchResult: SearchSectionResult, lastView: Boolean, parentView: Any?, clickCallback: ((result: SearchSectionResult, parentView: Any?) -> Unit)?) {
        val query = searchResult.searchTerm
        val tempTerm = searchResult.term

        // With the setting off the plain term is used; with a null query or no match the term is
        // shown with no span.
        val title = if (NNSettingsBool("SearchHighlightPredictiveResults", true)) {
            SpannableString(tempTerm).apply {
                val typeface = CustomTypefaceSpan(appContext().getTypeface(1, 2))

                query?.let { term ->
                    val searchTerm = term.lowercase()
                    // Both strings are lowercased so the match ignores case, and only the first
                    // occurrence gets the span: term "Red Shoes" with query "sho" gives start 4
                    // and a span from 4 to 7.
                    val start = tempTerm.lowercase().indexOf(searchTerm).takeIf { it >= 0 }

                    start?.let {
                        setSpan(typeface, it, it + term.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                }
            }
        } else tempTerm

        binding.term.text = title
        // Only the last row of a section shows this extra padding.
        binding.searchResultLastItemPadding.showIf { lastView }
        // The row hands back its own result and the parentView it was given, unchanged.
        binding.root.setOnClickListener { clickCallback?.invoke(searchResult, parentView) }
    }

}
