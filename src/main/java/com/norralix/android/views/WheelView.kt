package com.norralix.android.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.setPadding
import ui.binding.PickerTextItemBinding
import com.norralix.android.R
import app.util2.color
import app.util2.dpToPx

/** A scrolling picker wheel for a list of text items. */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0,) : ScrollView(context, attrs, defStyle) {

    private var viewWidth = 0

    private var selectedAreaBorders: List<Float>? = null
    private var itemHeight = 0
    private val items = ArrayList<String>()
    private var linePaint: Paint? = null

    private var lastScrollY = Int.MIN_VALUE
    /**
     * Index into items, which begins with two blank entries, so 2 is the first real item;
     * selectedPosition subtracts the same offset.
     */
    private var selectedIndex = 2
    private var visibleItemCount = 0

    private val container: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val scrollRunnable = ScrollRunnable()

    init {
        isVerticalScrollBarEnabled = false
        addView(container)
    }

    override fun fling(velocityY: Int) {
        // Velocity is cut to a third, e.g. 3000 px/s becomes 1000 px/s.
        super.fling(velocityY / 3) // Adjusted to lessen maximum fling speed.
    }

    /** The selected pick corresponding to the centre block. */
    val selectedPosition get() = selectedIndex - 2

    /** Updates the wheel with a new list. */
    fun initWithText(text: List<String>?) {
        items.clear()
        items.addAll(text ?: emptyList())

        // Two blank entries at each end let the first and last real items scroll into the centre
        // slot, the third of the five visible rows. An empty or null list still yields four blank
        // rows.
        repeat(2) {
            items.add(0, "")
            items.add("")
        }

        visibleItemCount = 5 // The wheel always shows 5 items.

        container.removeAllViews()

        items.forEach { item ->
            PickerTextItemBinding.inflate(LayoutInflater.from(container.context), container, false).also { binding ->

                binding.label.text = item
                binding.root.setPadding(8.dpToPx())

                // Calculate item sizes and adjust the layout as necessary.
                if (itemHeight == 0) {

                    binding.root.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST),
                    )
                    // Falls back to 20dp when measurement returns zero, so the height sums below
                    // never become zero.
                    itemHeight = binding.root.measuredHeight.takeIf { it != 0 } ?: 20.dpToPx()

                    // Both container and wheel are sized to five rows, e.g. a 40px row gives
                    // 200px.
                    container.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleItemCount)
                    layoutParams = FrameLayout.LayoutParams(layoutParams.width, itemHeight * visibleItemCount)
                }

                container.addView(binding.root)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        // Setting null goes through the overridden setBackground, which installs the line drawable
        // again using the new width.
        background = null // Hack to force a redraw of the background and take advantage of the new width.
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Snap to a grid when scrolling finishes.
        if (ev?.action == MotionEvent.ACTION_UP) {
            // Records the offset so the runnable can tell whether a fling is still moving.
            lastScrollY = scrollY
            postDelayed(scrollRunnable, 50)
        }

        // The parent result is always returned, so normal scrolling still happens.
        return super.onTouchEvent(ev)
    }

    override fun setBackground(background: Drawable?) {
        // Before the first size change the width is taken from the window. It stays 0 when the
        // context is not an Activity.
        if (viewWidth == 0) {
            viewWidth = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> (context as? Activity)?.windowManager?.currentWindowMetrics?.bounds?.width()
                else -> (context as? Activity)?.windowManager?.defaultDisplay?.let { Point().apply(it::getSize) }?.x
            } ?: 0
        }

        if (linePaint == null) linePaint = Paint().apply {
            color = context.color(R.color.dialog_picker_lines)
            strokeWidth = 1.dpToPx().toFloat()
        }

        // Override background drawing with a custom one so we can draw dividing lines around the selected item.
        super.setBackground(object : Drawable() {
            override fun draw(canvas: Canvas) {
                linePaint?.run {
                    // The lines sit at the top and bottom of the centre row, e.g. 80 and 120 for a
                    // 40px row. They are cached on the first draw and never recomputed.
                    val lines = obtainSelectedAreaBorder()
                    canvas.drawLine(0f, lines[0], viewWidth.toFloat(), lines[0], this)
                    canvas.drawLine(0f, lines[1], viewWidth.toFloat(), lines[1], this)
                }
            }

            override fun setAlpha(alpha: Int) {}
            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int = PixelFormat.UNKNOWN
            override fun setColorFilter(filter: ColorFilter?) {}
        })
    }

    /** Returns the positions of the lines above and below the centre block. */
    private fun obtainSelectedAreaBorder(): List<Float> =
        selectedAreaBorders ?: listOf((itemHeight * 2).toFloat(), (itemHeight * 3).toFloat()).also { selectedAreaBorders = it }

    /** Sets which value is in the centre block of the wheel (i.e. which is the selected item). */
    fun setSelection(position: Int) {
        // Scroll offset position × itemHeight puts that item in the centre because of the two
        // leading blanks. Posting defers the scroll until after pending layout.
        selectedIndex = position + 2
        post { smoothScrollTo(0, position * itemHeight) }
    }

    /** Used to snap to a grid after scrolling ends. */
    private inner class ScrollRunnable : Runnable {
        override fun run() {
            when {
                // Snapping waits until scrollY is unchanged across one 50ms poll.
                lastScrollY != scrollY -> { // Our scrolling is still in action so keep retrying.
                    postDelayed(this, 50)
                    lastScrollY = scrollY
                }
                // Prevents division by zero before any items are laid out.
                itemHeight == 0 -> return
                else -> setSelection((scrollY + itemHeight / 2) / itemHeight)
            }
        }
    }
}
