/*
 * A ViewPager that acts as its own page transformer, so neighbouring pages stay visible in the
 * side padding and swell as they near a pivot offset. The pivot is taken from the first fractional
 * page position seen. Each page then scales with its distance from that pivot. Setting a margin of
 * zero, or calling setAnimationEnabled(false), makes transformPage leave pages untouched.
 */
package com.norralix.android.views

import app.util2.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class AnimatedViewPager(context: Context, attrs: AttributeSet?): ViewPager(context, attrs), ViewPager.PageTransformer {
    private var animationEnabled = true

    private var scalePivot = 0f
    private var pageMargin = 0

    init {
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
        // Registers this instance as the transformer, so every scroll frame calls transformPage
        // below.
        setPageTransformer(false, this)
        offscreenPageLimit = 3

        pageMargin = 20.dpToPx()

        // Vertical padding is a quarter of the side padding. Since clipToPadding is off, pages
        // still draw into these padded edges.
        setPadding(pageMargin, pageMargin / 4, pageMargin, pageMargin / 4)
    }

    fun setAnimationEnabled(enable: Boolean) {
        animationEnabled = enable
    }

    override fun setPageMargin(marginPixels: Int) {
        pageMargin = marginPixels
        // Replaces the init padding and drops the vertical part. A value of zero also turns the
        // scaling in transformPage off.
        setPadding(marginPixels, 0, marginPixels, 0)
    }

    override fun transformPage(page: View, position: Float) {
        if (pageMargin > 0 && animationEnabled) {
            page.setPadding(pageMargin / 3, pageMargin / 3, pageMargin / 3, pageMargin / 3)

            // Latched once from the first position strictly between 0 and 1. Nothing in this class
            // resets it.
            if (scalePivot == 0f && position > 0 && position < 1) scalePivot = position

            // Example: with pivot 0.2 and position 0.7, rotationPos is 0.5, so the else branch
            // scales the page to 1 + 0.2 × 0.5 = 1.1.
            val rotationPos = position - scalePivot
            val absPos = abs(rotationPos)

            when {
                // Pages a full page or more from the pivot keep whatever scale and alpha they last
                // had.
                rotationPos <= -1 || rotationPos >= 1 -> { }
                rotationPos == 0f -> {
                    page.scaleX = 1 + scalePivot
                    page.scaleY = 1 + scalePivot
                    page.alpha = 1f
                }
                else -> {
                    page.scaleX = 1 + scalePivot * (1 - absPos)
                    page.scaleY = 1 + scalePivot * (1 - absPos)
                }
            }
        }
    }

    companion object
}
