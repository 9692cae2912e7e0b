package com.norralix.android.views

import app.util2.then
import a8.SFPref
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import settings.NNSettingsString

class AlphabetScrubberView : LinearLayout {

    var listener: OnScrubberItemListener? = null

    /**
     * Starts with the non-letter setting string followed by a to z, 27 entries, matching the
     * default initialDataPoints.
     */
    private var letters = (listOf(NNSettingsString("FilterBrandsNonLetterString")) + ('a'..'z').map { it.toString() }).toMutableList()
    /**
     * Stays -1 until the posted block in setupWithData measures it, so an earlier touch gives a
     * negative position, which is clamped to 0.
     */
    private var itemHeight: Int = -1

    /**
     * Interface for receiving events about interactions with the List Item(s)
     *
     *
     * Currently only the [onScrubberItemSelected] is present for receiving list item callback
     *
     * @function [onScrubberItemSelected] Gets called when the user selects on a list item, returns the string value of the list item
     */
    interface OnScrubberItemListener {
        fun onScrubberItemSelected(item: String)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (oldh >= 0) {
            // Passes a copy because setupWithData clears letters before reading data; passing
            // letters itself would empty it first.
            setupWithData(letters.toMutableList())
        }
    }

    /**
     * Notifies the listener of the item under the touch point.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Example: height 540 gives itemHeight 20, so a touch at y 130 selects index 6.
        var position = event.y.toInt() / itemHeight

        // Touches below the last entry are consumed without notifying the listener.
        if (position >= letters.size) {
            return true
        }
        if (position < 0) {
            position = 0
        }
        if ((event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) && position < letters.size) {
            listener?.onScrubberItemSelected(letters[position])
        }
        return true
    }

    /**
     * Height is always split into initialDataPoints rows, however many letters result.
     */
    fun setupWithData(data: MutableList<String>, initialDataPoints: Int = 27) {
        val unusedChar = NNSettingsString("FilterBrandsNonLetterString")
        val capture = SFPref.list("FilterBrandsNonLetterCapture", emptyList<String>())

        letters.clear()

        if (data.isNotEmpty()) {
            // Each entry becomes its uppercased first character (empty strings give ""), captured
            // characters map to the non-letter string, then duplicates are dropped and the rest
            // sorted. Example: ["apple", "Avon", "bolt"] gives ["A", "B"].
            letters = data
                .map { brand -> (brand.firstOrNull()?.toString() ?: "").replaceFirstChar { it.uppercaseChar() } }
                .map { letter -> capture.contains(letter) then { unusedChar } ?: letter }
                .distinct()
                .sorted()
                .toMutableList()
        }

        //Gotta put this post, otherwise itemHeight will be 0
        post {
            itemHeight = height / initialDataPoints

            findViewWithTag<SFTextView>("letter$DEFAULT_OFFSET")?.apply{
                requestFocus()
            }

            // Labels are found by the tag "letter<index>"; labels past the end of letters keep
            // their old text.
            letters.forEachIndexed { index, letter ->
                findViewWithTag<SFTextView>("letter$index")?.text = letter
            }
        }
    }
    
    companion object {
        const val DEFAULT_OFFSET = 0
    }

}
