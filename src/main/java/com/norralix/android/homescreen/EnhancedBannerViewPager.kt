package com.norralix.android.homescreen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

/**
 * A custom ViewPager that intelligently resizes to match the largest of its child views.
 */
public class EnhancedBannerViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {

    /**
     * Overrides the default measuring behavior to implement the "resize-to-largest-child" logic.
     *
     * When the pager is in `wrap_content` mode,
     * the system passes an AT_MOST or UNSPECIFIED measure spec. This override intercepts that
     * pass, measures all of its children to find the maximum height, and then re-measures
     * itself with that exact height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Check if the current height measure spec is "wrap_content" (or not exact).
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // An EXACTLY spec is passed through unchanged, so a fixed or match_parent height is
        // respected.
        var finalHeightMeasureSpec = heightMeasureSpec
        if (heightMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.AT_MOST) {
            // If it is wrap_content, perform the custom logic.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // With no children this stays 0, and the pager is then measured at exactly 0 height.
            var maxChildHeight = 0

            // Iterate through all child views of the ViewPager.
            children.forEach { child ->
                // Measure each child with its own desired size to determine its dimensions.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                
                // If the child's measured height is greater than the current max, update it.
                val childHeight = child.measuredHeight
                // Only pages currently attached as children count, so the height can change as
                // pages are added or dropped while swiping.
                if (maxChildHeight < childHeight) {
                    maxChildHeight = childHeight
                }
            }

            // Once the largest child has been found, create a new EXACTLY specified height measure spec.
            finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY)
        }

        // Call super.onMeasure with the final measure spec (either the original or the newly calculated one).
        // This "locks in" the pager's size for the current layout pass.
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
    }
}
