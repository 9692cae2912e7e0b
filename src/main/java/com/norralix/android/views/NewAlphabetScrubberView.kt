/*
 * Maps vertical touches to index entries and reports the entry under the finger to a listener. By
 * default the entries are the configured non-letter label followed by a to z. setupWithData
 * replaces them with the distinct capitalised first letters of the given names, and after layout
 * it derives a height per entry that onTouchEvent divides the touch y by.
 */
package com.norralix.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import core.app.main.helpers.AppHelper
import core.common.framework.utils.views.ViewUtils
import settings.NNSettings

class NewAlphabetScrubberView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Entries in top-to-bottom order; the touch index selects from this list.
     */
    private lateinit var alphabetItems: MutableList<String>
    var listener: ScrubberItemListener? = null
    /**
     * Stays -1 until the block posted by setupWithData runs. Before then, a touch below the top
     * gives a negative index, which is clamped to 0.
     */
    private var itemHeight: Int = -1

    init {
        alphabetItems = (listOf(NNSettings.NNSettingsString("FilterBrandsNonLetterString")) + ('a'..'z').toList().map { it.toString() }).toMutableList()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // oldh is 0 on the first layout, so this runs then as well. It passes a copy because
        // setupWithData clears alphabetItems before reading data, which would empty a shared list.
        if(oldh >= 0) setupWithData(alphabetItems.toMutableList())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Example: with itemHeight 20, y 95 gives index 4. Touches past the last entry are
        // consumed without a callback.
        var index = event.y.toInt()/itemHeight
        if (index >= alphabetItems.size)
            return true
        else if (index < 0)
            index = 0

        if ((event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) && index < alphabetItems.size) {
            listener?.onScrubberItemSelected(alphabetItems[index])
        }

        // Returning true on ACTION_DOWN keeps the following move events of the gesture coming to
        // this view.
        return true
    }

    fun setupWithData(data: List<String>, paddingInBetween: Int = 27) {

        val nonLetterToAppearAtTopOfScrubber: String = NNSettings.NNSettingsString("FilterBrandsNonLetterString")
        val listOfCharactersToCaptureAsNonLetter: List<String> = NNSettings.NNSettingsList("FilterBrandsNonLetterCapture", String::class.java)

        alphabetItems.clear()

        // With empty data the list stays cleared, so every touch falls past the end and selects
        // nothing.
        if (data.isNotEmpty()) {

            val sortedLetters = data.map {
                // An empty name yields an empty letter instead of failing in substring.
                val brandNameStartingLetter = if (it.isNotEmpty()) it.substring(0, 1) else ""
                val capitalizedLetter = brandNameStartingLetter.capitalize()
                // letters listed as non-letter captures are grouped under the non-letter entry
                ViewUtils.then(listOfCharactersToCaptureAsNonLetter.contains(capitalizedLetter)) { nonLetterToAppearAtTopOfScrubber.capitalize() } ?: capitalizedLetter
            }.distinct().sorted().toMutableList()

            // Example: Zeta, apple and Alpha give Z, A and A, which collapse and sort to A and Z,
            // unless a letter is in the capture list.
            alphabetItems = sortedLetters
        }

        // The block is posted so that height is read after layout. paddingInBetween adds extra
        // slots to the divisor: a height of 1060 with 26 entries and the default 27 gives 20 px
        // per entry.
        post { itemHeight = height / (alphabetItems.size + paddingInBetween) }
    }

    interface ScrubberItemListener {
        fun onScrubberItemSelected(item: String)
    }
}
