/*
 * A text view that gives itself wrap-content LinearLayout params and a 10dp horizontal margin in
 * either constructor. This lets it sit in a LinearLayout form with no extra setup. It takes the
 * form listener type without adding any behaviour of its own.
 */
package com.cyrolor.framework.nnforms.form.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.shop.filter.FormValueListener
import app.util2.dpToPx
import app.util2.updateMargins

class HeaderView : AppCompatTextView, FormValueListener {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The three-argument constructor repeats the two-argument one's setup, so keep both in
        // step when changing the size or margins.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The margins are given in dp and converted by dpToPx.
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
