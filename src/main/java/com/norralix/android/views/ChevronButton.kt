/*
 * Declares a LinearLayout subclass with a protected constructor that passes null as its context,
 * and setters for main text, extra info, text and a main text background.
 */
package com.norralix.android.views

import android.widget.LinearLayout
import androidx.annotation.DrawableRes

class ChevronButton protected constructor() : LinearLayout(null) {

    fun setExtraInfo(extraInfo: String) {

        throw NullPointerException()
    }

    fun setMainText(text: String) {
        throw NullPointerException()
    }

    fun setMainTextBackground(@DrawableRes resid: Int) {
        throw NullPointerException()
    }

    fun setText(text: String) {
        throw NullPointerException()
    }
}
