/*
 * A Material TextInputLayout that, when constructed, applies the typeface from getTypeface and
 * sets the default hint colour to the defaultText colour resource for all states.
 */
package com.norralix.android.views

import app.session.getTypeface
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import com.norralix.android.R

class SFTextInputLayout(context: Context, attributeSet: AttributeSet): TextInputLayout(context, attributeSet) {

    init {
        typeface = getTypeface(context, 0, 0)
        defaultHintTextColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.defaultText))
    }
}
