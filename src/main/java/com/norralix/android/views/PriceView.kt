package com.norralix.android.views

import android.content.Context
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet

/**
 * An amended [SFTextView] that expects a string in the format "0.00" and amends the style render the decimal in a smaller font.
 */
class PriceView : SFTextView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Null text returns early and leaves the current text as it is.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        val rawString = text ?: return
        val indexOfDecimal = rawString.indexOf(".")

        if (indexOfDecimal < 0)
            super.setText(rawString, type)
        else {
            // Shrinks up to two characters after the first point: "12.99" spans 3 to 5, and "12.5"
            // spans 3 to 4.
            val spannableText = SpannableString(rawString)

            //.75x the size of the digits
            spannableText.setSpan(RelativeSizeSpan(0.75f), indexOfDecimal + 1, minOf(indexOfDecimal + 3, rawString.length), 0)
            super.setText(spannableText, BufferType.SPANNABLE)

        }
    }

}
