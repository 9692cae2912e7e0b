/*
 * Draws a line-style page indicator inside a FrameLayout. A full-width track runs along the
 * middle, and two indicator segments (left and right) are layered on top of it. All three views
 * are centred vertically. Colours, corner radii and thicknesses come from XML attributes and fall
 * back to light grey, black, square corners and 3dp. Both segments share one GradientDrawable. A
 * change in size triggers the base class's refreshDots.
 */
package com.cyrolor.framework.nnviews.pageindicators

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.norralix.android.R
import app.util2.dpToPx

/**
 * A 'line' style page indicator for showing the current position of the viewpager.
 */
class LineIndicator /**
 * Constructor
 *
 * @param context the context for constructing the line indicator, best to pass in an activity
 * @param attrs   the attributes from the XML, may be null
 */
(context: Context, attrs: AttributeSet?) : BasePageIndicator(context, attrs) {

    private val leftView: View = View(context)
    // This value is assigned in the init block rather than here, which Kotlin allows because init
    // assigns it exactly once.
    private val rightView: View

    init {

        // Defaults
        var backgroundColor = Color.LTGRAY
        var indicatorColor = Color.BLACK

        var backgroundThickness = dpToPx(3)
        var indicatorThickness = dpToPx(3)
        var backgroundRadius = 0f
        var indicatorRadius = 0f

        // Get the parameters from the XML, and use those
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LineIndicator)
            // These fallback literals match the default values set above, so leaving out an
            // attribute gives the same result as having null attrs.
            backgroundColor = styledAttributes.getColor(R.styleable.LineIndicator_lineIndicatorBackgroundColor, Color.LTGRAY)
            backgroundRadius = styledAttributes.getDimension(R.styleable.LineIndicator_lineIndicatorBackgroundRadius, 0f)
            indicatorColor = styledAttributes.getColor(R.styleable.LineIndicator_lineIndicatorIndicatorColor, Color.BLACK)
            indicatorRadius = styledAttributes.getDimension(R.styleable.LineIndicator_lineIndicatorIndicatorRadius, 0f)
            // The height attribute sets the track's thickness, while the separate indicator height
            // attribute sets the thickness of the segments.
            backgroundThickness = styledAttributes.getDimensionPixelSize(R.styleable.LineIndicator_lineIndicatorHeight, backgroundThickness)
            indicatorThickness = styledAttributes.getDimensionPixelSize(R.styleable.LineIndicator_lineIndicatorIndicatorHeight, indicatorThickness)
            styledAttributes.recycle()
        }

        // Configure the 'background' view
        val background = View(context)
        val backgroundShape = GradientDrawable()
        backgroundShape.setColor(backgroundColor)
        // A radius of 0 gives square corners. For example, a 3dp-thick track with a 1.5dp radius
        // gets fully rounded ends.
        backgroundShape.cornerRadius = backgroundRadius
        background.setBackground(backgroundShape)

        // The track is as tall as backgroundThickness and is centred vertically. Segments of a
        // different thickness therefore sit centred on it.
        val backgroundParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, backgroundThickness)
        backgroundParams.gravity = Gravity.CENTER_VERTICAL
        // The track is added first, so the FrameLayout draws it beneath both segments.
        addView(background, backgroundParams)

        // Configure the 'left' view
        val indicatorShape = GradientDrawable()
        indicatorShape.setColor(indicatorColor)
        indicatorShape.cornerRadius = indicatorRadius

        // The same GradientDrawable instance is set again on rightView. Any change to its colour
        // or radius therefore shows on both segments.
        leftView.setBackground(indicatorShape)

        val leftParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, indicatorThickness)
        leftParams.gravity = Gravity.CENTER_VERTICAL
        addView(leftView, leftParams)

        // Configure the 'right' view
        rightView = View(context)
        rightView.setBackground(indicatorShape)
        val rightParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, indicatorThickness)
        rightParams.gravity = Gravity.CENTER_VERTICAL
        addView(rightView, rightParams)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This refresh runs in addition to the one the base class posts when the view is attached
        // to a window.
        refreshDots()
    }
}
