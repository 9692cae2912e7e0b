/*
 * A text view that sets wrap-content LinearLayout params and a 16dp horizontal margin in either
 * constructor. This gives it a wider inset than the 10dp header and footer views. It takes the
 * form listener type but overrides none of its methods.
 */
package com.cyrolor.framework.nnforms.form.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.shop.filter.FormValueListener
import app.util2.dpToPx
import app.util2.updateMargins

class LabelView : AppCompatTextView, FormValueListener {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Both constructors repeat this setup, so a change to the size or inset must be made in
        // both.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        // The 16dp value here is converted to pixels by dpToPx before it is applied.
        updateMargins(
            dpToPx(16),
            right = dpToPx(16)
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        updateMargins(
            dpToPx(16),
            right = dpToPx(16)
        )
    }

    companion object
}
