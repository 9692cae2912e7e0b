/*
 * A button that fills its parent's width and gets 20dp padding on every side. It also gets margins
 * of 18dp and 16dp in dp units. Both constructors apply the same size, margins and padding, so it
 * needs no setup after creation. It takes the form listener type without adding behaviour.
 */
package com.cyrolor.framework.nnforms.form.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.shop.filter.FormValueListener
import app.util2.dpToPx
import app.util2.updateMargins

class PostCodeLookUpView:AppCompatButton, FormValueListener{

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Plain ViewGroup params are used here, unlike the LinearLayout params of the text views,
        // with width set to MATCH_PARENT.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The first argument and the right value differ, 18dp against 16dp, so the two sides are
        // not symmetric.
        updateMargins(
            dpToPx(18),
            right = dpToPx(16)
        )

        // The same 20dp pixel value is used for all four padding sides.
        val buttonPadding = dpToPx(20)
        setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        updateMargins(
            dpToPx(18),
            right = dpToPx(16)
        )

        val buttonPadding = dpToPx(20)
        setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
    }
}
