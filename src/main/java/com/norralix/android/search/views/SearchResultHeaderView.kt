/*
 * Section header with a label and an optional clear button, whose text comes from settings.
 */
package com.norralix.android.search.views

import app.util2.layoutInflater
import app.util2.show
import M8.SearchResultHeaderBinding
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import settings.NNSettingsString

class SearchResultHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SearchResultHeaderBinding by lazy { SearchResultHeaderBinding.inflate(this.layoutInflater(), this, true) }

    fun init(label: String, showClear: Boolean, clearCallback: (() -> Unit)?) {
        binding.label.text = label

        // When showClear is false the button is left untouched and keeps whatever visibility the
        // layout gives it; a null callback makes a shown button do nothing.
        if (showClear) {
            binding.clear.run {
                text = NNSettingsString("SearchHistoryClear")
                setOnClickListener { clearCallback?.invoke() }
                show()
            }
        }
    }

}
