/*
 * A price filter that keeps a RangeSlider and two price text fields in step and reports the chosen
 * range as whole numbers. initialise must run first: it sets the bounds, clamps the starting
 * values and wires up every listener. Dragging the slider rewrites both fields live and reports
 * only on release. Typing goes the other way. A field clears when it gains focus. When it loses
 * focus, both fields are parsed, clamped, put in order, pushed into the slider and reported.
 */
package com.norralix.android.views

import app.util2.hideKeyboard
import app.util2.orZero
import M8.FilterRangeBarBinding
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import com.norralix.android.R

class FilterRangeBar: LinearLayout, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private val binding = FilterRangeBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var pricePrefix = ""
    /**
     * Placeholder bounds, which initialise overwrites. The clamping in onFocusChange uses them.
     */
    private var minValue = Float.MIN_VALUE
    private var maxValue = Float.MAX_VALUE

    var onChangeCallback: ((Int, Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    fun initialise(labelPricePrefix: String, minMaxValues: Pair<Int, Int>, currentValues: Pair<Int, Int>, callback: (Int, Int) -> Unit) {
        this.pricePrefix = labelPricePrefix
        this.minValue = minMaxValues.first.toFloat()
        this.maxValue = minMaxValues.second.toFloat()

        binding.rangeSlider.valueFrom = minValue
        binding.rangeSlider.valueTo = maxValue

        // A start value is kept only if it lies within bounds and below the other value. Example:
        // bounds (0, 500) and current (600, 100) give min 600, which fails, so it becomes 0. Max
        // 100 is not above 600, so it becomes 500.
        val minPrice = currentValues.first.toFloat().let {
            if (minValue <= it && it < currentValues.second && it <= maxValue) it
            else minValue
        }

        val maxPrice = currentValues.second.toFloat().let {
            if (minValue <= it && it > currentValues.first && it <= maxValue) it
            else maxValue
        }

        binding.rangeSlider.values = listOf(minPrice, maxPrice)

        setMinPriceText(minPrice.toInt())
        setMaxPriceText(maxPrice.toInt())
        this.onChangeCallback = callback

        binding.minPrice.onFocusChangeListener = this
        binding.maxPrice.onFocusChangeListener = this

        binding.minPrice.setOnEditorActionListener(this)
        binding.maxPrice.setOnEditorActionListener(this)

        // This also fires when values are set from code, as in PriceSliderListener and
        // onFocusChange, so the fields always show the slider's values.
        binding.rangeSlider.addOnChangeListener { slider, _, _ ->
            slider.values.getOrNull(0)?.let { setMinPriceText(it.toInt()) }
            slider.values.getOrNull(1)?.let { setMaxPriceText(it.toInt()) }
        }

        // The fallback values are the ones clamped at initialise time. They are used only if the
        // slider reports fewer than two values.
        binding.rangeSlider.addOnSliderTouchListener(PriceSliderListener(minPrice, maxPrice, this))
    }

    private class PriceSliderListener(val defaultMin: Float, val defaultMax: Float, val bar: FilterRangeBar): RangeSlider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: RangeSlider) {}

        /**
         * The callback fires once per drag, on release, not on every move.
         */
        override fun onStopTrackingTouch(slider: RangeSlider) {
            val minPrice = (slider.values.getOrNull(0) ?: defaultMin)
            val maxPrice = (slider.values.getOrNull(1) ?: defaultMax)

            bar.binding.rangeSlider.values = listOf(minPrice, maxPrice)
            bar.onChangeCallback?.invoke(minPrice.toInt(), maxPrice.toInt())
        }
    }

    /**
     * Clearing focus on Enter or Done sends the edit through onFocusChange, which commits it.
     * Returning false lets the default editor handling still run.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
            v?.clearFocus()
        }
        return false
    }

    /**
     * The cast to Activity needs the view's context to be an Activity. Any other context throws.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            (v as? SFEditText)?.text?.clear()
        } else {
            (v.context as Activity).hideKeyboard()

            // The price prefix is stripped before parsing. A min outside the bounds falls back to
            // minValue.
            val rawMinPrice = binding.minPrice.text.toString().replace(pricePrefix, "").toFloatOrNull().orZero().let { enteredMinPrice ->
                when (enteredMinPrice) {
                    in minValue..maxValue -> enteredMinPrice
                    else -> minValue
                }
            }

            // An out-of-range or unparseable max falls back to maxValue. If the min exceeds the
            // max, the two are swapped.
            val rawMaxPrice = binding.maxPrice.text.toString().replace(pricePrefix, "").toFloatOrNull()?.let { enteredMaxPrice ->
                when (enteredMaxPrice) {
                    in minValue..maxValue -> enteredMaxPrice
                    else -> maxValue
                }
            } ?: maxValue

            // Example: min 300 and max 100 are reported as (100, 300).
            val minPriceEditText = minOf(rawMinPrice, rawMaxPrice)
            val maxPriceEditText = maxOf(rawMinPrice, rawMaxPrice)

            setMinPriceText(minPriceEditText.toInt())
            setMaxPriceText(maxPriceEditText.toInt())

            binding.rangeSlider.values = listOf(minPriceEditText, maxPriceEditText)

            onChangeCallback?.invoke(minPriceEditText.toInt(), maxPriceEditText.toInt())
        }
    }

    /**
     * The prefix inserted here is the one onFocusChange strips out, so this format and that
     * parsing depend on each other.
     */
    private fun setMaxPriceText(value: Int) {
        binding.maxPrice.setText(
            resources.getString(
                R.string.filter_price_text,
                pricePrefix,
                value.toString(),
            )
        )
    }

    private fun setMinPriceText(value: Int) {
        binding.minPrice.setText(
            resources.getString(
                R.string.filter_price_text,
                pricePrefix,
                value.toString()
            )
        )
    }
}
