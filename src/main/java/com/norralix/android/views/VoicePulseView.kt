package com.norralix.android.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import app.util2.dpToPx

/**
 * An animated view that renders a pulsing radial gradient circle. The circle grows
 * to a requested radius and then shrinks back to its minimum size.
 *
 * The circle is drawn on a [Canvas] using a [RadialGradient] shader whose size is
 * driven by [currentRadius], a property animated between [minRadius] and [maxRadius]
 * via an [AnimatorSet].
 *
 * ## Animation behaviour
 *
 * [animateRadius] animates the circle **expanding** to the requested radius, then
 * **contracting** back to [minRadius]:
 * 1. Expand: 50ms, from current radius → requested radius.
 * 2. Contract: 600ms, from requested radius → [minRadius].
 *
 * Only triggered when the requested radius is strictly greater than the current radius.
 * Any in-progress animation is cancelled before starting a new one.
 *
 * ## Custom properties
 *
 * - [maxRadius]: set on [onSizeChanged] to half the shorter dimension of the view.
 * - [currentRadius]: its `setCurrentRadius` setter is used by [ObjectAnimator].
 *
 * ## Notes
 *
 * - The [currentRadius] setter is annotated [@Keep] to prevent R8/ProGuard from
 *   stripping it, as it is accessed reflectively by [ObjectAnimator].
 * - [onSizeChanged] only sets [maxRadius]; it does not trigger a resize animation.
 * - [resetState] and [showError] only call [invalidate].
 * - [stops] and [colours] arrays define the two-stop radial gradient:
 *   pale grey at 70% radius fading to near-white at 90% radius.
 *
 * @see RadialGradient
 * @see AnimatorSet
 * @see ObjectAnimator
 */
class VoicePulseView : View {

    /**
     * Paint used for drawing the circle. Anti-aliasing is enabled. The shader
     * is replaced on every draw call with a newly built [RadialGradient].
     */
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Two-stop colour array for the radial gradient:
     * - `#f2f2f2` at the first stop.
     * - `#f8f8f8` at the second stop (near-white).
     */
    val colours = intArrayOf(
        Color.parseColor("#f2f2f2"),
        Color.parseColor("#f8f8f8"),
    )

    /**
     * Gradient stop positions corresponding to [colours].
     * 0.7 = 70% of the radius, 0.9 = 90% of the radius.
     * The region beyond 0.9 uses the last colour.
     */
    val stops = floatArrayOf(0.7f, 0.9f)

    /** Half the shorter dimension of this view, updated on [onSizeChanged]. */
    private var maxRadius: Float = 0f

    /** Minimum circle radius in pixels. Derived from [dpToPx] (68f / 2) at init time. */
    private val minRadius = dpToPx(value = 68f) / 2f

    /** [AnimatorSet] used to sequence the expand and contract animations. */
    private val animatorSet = AnimatorSet()

    /**
     * The current radius of the rendered circle in pixels.
     *
     * Set to [minRadius] on init. Animated by [animateRadius] via [ObjectAnimator].
     * Uses [invalidate] on set to trigger a redraw without a full [requestLayout].
     */
    var currentRadius = 0f
        @Keep
        set(value) {
            field = value
            // Every animation frame sets this value, so each frame triggers a redraw.
            invalidate()
        }

    /** @see View.View(Context, AttributeSet) */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The view starts at minRadius. onDraw draws only above minRadius, so nothing is visible
        // until animateRadius grows the circle.
        currentRadius = minRadius
    }

    /** @see View.View(Context, AttributeSet, Int) */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        currentRadius = minRadius
    }

    /**
     * Builds and returns a [RadialGradient] centred on this view's centre point,
     * with a radius equal to [currentRadius].
     *
     * Called on every [onDraw] — this is why [paint]'s shader is replaced each frame.
     *
     * @return A new [RadialGradient] with the current dimensions.
     */
    private fun getGradient(): RadialGradient {
        // The gradient radius is fixed when it is built, so a new shader is needed whenever
        // currentRadius changes. Take a radius of 100 px as an example. Up to 70 px the first
        // colour is solid, from 70 to 90 px the two colours blend, and the outer 90 to 100 px use
        // the second colour. The circle drawn has the same radius, so the mirrored tiling beyond
        // it never shows.
        return RadialGradient(
            width.toFloat() / 2,
            height.toFloat() / 2,
            currentRadius,
            colours,
            stops,
            Shader.TileMode.MIRROR,
        )
    }

    /**
     * Animates the circle to [radiusValue] then back to [minRadius].
     *
     * The animation is skipped if [radiusValue] is less than or equal to the current
     * radius, or if the clamped radius equals the current radius.
     *
     * [radiusValue] is clamped to the range [minRadius]..[maxRadius] before animating.
     *
     * Any in-progress animation is cancelled before the new sequence starts.
     *
     * @param radiusValue The target radius in pixels.
     */
    fun animateRadius(radiusValue: Float) {
        // Only a larger value restarts the pulse. A request at or below the current radius, even
        // while the circle is shrinking, is ignored and the shrink continues. For example, with
        // the current radius at 50, a request of 40 does nothing.
        if (radiusValue <= currentRadius) return

        // The value is clamped to the size the view allows. For example, in a 300×200 view
        // maxRadius is 100, so a request of 150 animates to 100.
        val newRadius = when {
            radiusValue > maxRadius -> maxRadius
            radiusValue < minRadius -> minRadius
            else -> radiusValue
        }

        // When the circle is already at maxRadius, any larger request clamps to the same value, so
        // no animation starts.
        if (newRadius == currentRadius) return

        // Cancelling prevents two sequences from driving currentRadius at once. The new growth
        // starts from wherever the cancelled one stopped.
        if (animatorSet.isRunning) animatorSet.cancel()

        // 1. Expand quickly to the target radius (50ms).
        val growAnimation = ObjectAnimator.ofFloat(this, "CurrentRadius", currentRadius, newRadius)
            .setDuration(50)

        // 2. Contract slowly back to minRadius (600ms).
        val shrinkAnimation = ObjectAnimator.ofFloat(this, "CurrentRadius", newRadius, minRadius)
            .setDuration(600)

        animatorSet.playSequentially(growAnimation, shrinkAnimation)
        animatorSet.start()
    }

    /**
     * Draws the gradient circle centred on this view. Does nothing unless
     * [currentRadius] is greater than [minRadius].
     *
     * @param canvas The [Canvas] provided by the system.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // At minRadius the circle is not drawn at all, so the pulse is visible only while it is
        // enlarged.
        if (currentRadius > minRadius) {
            paint.shader = getGradient()

            canvas.apply {
                drawCircle(
                    width.toFloat() / 2,
                    height.toFloat() / 2,
                    currentRadius,
                    paint,
                )
            }
        }
    }

    /**
     * Sets [maxRadius] to half the shorter of width and height when the view is
     * sized. Does not trigger any animation.
     *
     * @param w    New width of the view.
     * @param h    New height of the view.
     * @param oldw Previous width.
     * @param oldh Previous height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The smaller side limits the circle so it fits inside the view. For example, 300×200
        // gives a maxRadius of 100.
        maxRadius = w.coerceAtMost(h).toFloat() / 2
    }

    /**
     * Resets the visual state of the view. Currently only triggers a repaint.
     */
    fun resetState() {
        // currentRadius and any running animation are left as they are.
        invalidate()
    }

    /**
     * Shows the error state. Currently only triggers a repaint.
     */
    fun showError() {
        // currentRadius and any running animation are left as they are.
        invalidate()
    }
}
