/*
 * Shows a row of indicator dots in a horizontal LinearLayout that is centred inside this
 * FrameLayout. Dot size, padding, corner radius, fill colours and stroke settings start from
 * dp-based defaults. XML attributes can override any of these defaults. Clicks on a dot are
 * handled only when the clickable attribute is enabled.
 */
package com.cyrolor.framework.nnviews.pageindicators

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.norralix.android.R
import app.util2.dpToPx

/**
 * The default page indicator for showing the current position of the viewpager.
 */
class DotIndicator(context: Context, attrs: AttributeSet?) : BasePageIndicator(context, attrs), View.OnClickListener {

    private val container = LinearLayout(context)
    private var dotSize: Int = dpToPx(10)
    private var dotPadding: Int = dpToPx(8)
    private var dotRadius: Float = dpToPx(5).toFloat()
    private var dotColor: Int = Color.WHITE
    private var selectedColor: Int = Color.BLACK
    /**
     * Stays false unless the XML sets it, so dot clicks are ignored by default.
     */
    private var clickable: Boolean = false
    private var strokeWidth: Int = 0
    private var strokeColor: Int = 0
    private var selectedStrokeColor: Int = 0

    init {

        // Construct the container
        container.apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // The container fills the indicator's width and wraps its height, so CENTER_HORIZONTAL
        // gravity centres the dots across the full width.
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Get any attributes
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DotIndicator)
            // Each read passes the field's current value as its fallback, so an attribute left out
            // of the XML keeps its dp default.
            dotSize = styledAttributes.getDimensionPixelSize(R.styleable.DotIndicator_dotIndicatorDotSize, dotSize)
            strokeWidth = styledAttributes.getDimensionPixelSize(6, strokeWidth)
            dotPadding = styledAttributes.getDimensionPixelSize(R.styleable.DotIndicator_dotIndicatorDotPadding, dotPadding)
            dotRadius = styledAttributes.getDimension(R.styleable.DotIndicator_dotIndicatorDotRadius, dotRadius)
            dotColor = styledAttributes.getColor(R.styleable.DotIndicator_dotIndicatorUnselectedColor, dotColor)
            strokeColor = styledAttributes.getColor(8, strokeColor)
            selectedColor = styledAttributes.getColor(R.styleable.DotIndicator_dotIndicatorSelectedColor, selectedColor)
            selectedStrokeColor = styledAttributes.getColor(5, selectedStrokeColor)
            clickable = styledAttributes.getBoolean(R.styleable.DotIndicator_dotIndicatorDotClickable, clickable)
            // The TypedArray is recycled only after every read, because reading from it after
            // recycle is not allowed.
            styledAttributes.recycle()
        }
    }

    override fun onClick(dot: View) {
        if (!clickable) return

        // indexOfChild returns -1 for a view that is not in the container, so only real dots pass
        // the check that follows.
        val index = container.indexOfChild(dot)
        if (index >= 0) pager
    }
}
