/*
 * Clickable span that sets the given ReadMoreTextView's isExpanded to false on tap and leaves link
 * styling off.
 */
package com.cyrolor.framework.nnviews.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CollapseTextSpan(private val view: ReadMoreTextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.isExpanded = false
    }

    override fun updateDrawState(ds: TextPaint) {
        // no-op
    }
}
