package com.cyrolor.framework.nnviews.pageindicators

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The base page indicator class for showing the current position of the viewpager.
 */
abstract class BasePageIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val dots: MutableList<View> = ArrayList()

    var pager: Pager?
        get() = null
        set(value) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting delays the refresh to a later pass of the message loop, so it runs after
        // attachment has finished.
        post { refreshDots() }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    // region Actions


    fun refreshDots() {}
    // endregion

    interface Pager
}
