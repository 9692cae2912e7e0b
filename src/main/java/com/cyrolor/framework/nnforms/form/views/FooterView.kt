/*
 * A text view that gives itself wrap-content LinearLayout params and a 10dp horizontal margin. It
 * does this in either constructor, so it can be added to a LinearLayout form without further
 * setup. It implements the form listener but adds no listener behaviour of its own.
 */
package com.cyrolor.framework.nnforms.form.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.shop.filter.FormValueListener
import app.util2.dpToPx
import app.util2.updateMargins

class FooterView : AppCompatTextView, FormValueListener {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This setup is repeated in both constructors, so a change to the params or margins must
        // be made in both places.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The margin values go through dpToPx, so the gap is given in dp rather than raw pixels.
        updateMargins(
            dpToPx(10),
            right = dpToPx(10)
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        updateMargins(
            dpToPx(10),
            right = dpToPx(10)
        )
    }

    companion object
}
