/*
 * Shows a text label with an optional colour swatch, inflated through data binding. init reads the
 * text, size, colour, font and style from the options_spinner styled attributes and applies them
 * to the label, skipping this step in the layout editor. The setters let code later change the
 * text, typeface, colour and swatch.
 */
package com.norralix.android.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import core.app.main.databinding.ViewOptionsSpinnerBinding
import core.app.main.helpers.AppHelper
import com.norralix.android.R

class OptionsSpinner(context: Context,
                     attributes: AttributeSet?) : LinearLayout(context, attributes) {

    lateinit var binding: ViewOptionsSpinnerBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_options_spinner, this, true)
        if (!this.isInEditMode) {
            // Attributes are read by index: 0 size, 1 colour, 2 text, 3 font, 4 style. These
            // indices must match the order of the styleable declaration.
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.options_spinner)
            val text = typedArray.getString(2)
            // If an attribute is absent, the label uses a size of 12 px, font 0, style 1 and the
            // button_text_black colour.
            val textSize = typedArray.getDimensionPixelSize(0, 12)
            val font = typedArray.getInt(3, 0)
            val style = typedArray.getInt(4, 1)
            val textColor = typedArray.getColor(1, resources.getColor(R.color.button_text_black))
            // recycle comes after every read, because the array must not be used once it is
            // recycled.
            typedArray.recycle()

            binding.viewOptionsSpinnerText.text = text
            // Uses COMPLEX_UNIT_PX because getDimensionPixelSize has already converted the size to
            // pixels.
            binding.viewOptionsSpinnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            binding.viewOptionsSpinnerText.setFontAndStyle(font, style)
            binding.viewOptionsSpinnerText.setTextColor(textColor)
        }
    }

    /**
     * Makes the swatch visible and moves the label aside by options_spinner_text_swatch_margin.
     */
    fun setColour(colour: Int) {
        binding.viewOptionsSpinnerSwatch.visibility = VISIBLE
        binding.viewOptionsSpinnerSwatch.setColour(colour)

        val lp = (binding.viewOptionsSpinnerText.layoutParams as ViewGroup.MarginLayoutParams)
        lp.marginStart = resources.getDimensionPixelSize(R.dimen.options_spinner_text_swatch_margin)
        // Assigning layoutParams again makes the new margin take effect on the next layout.
        binding.viewOptionsSpinnerText.layoutParams = lp
    }

    fun setFontAndStyle(newFont: Int, newStyle: Int) {
        binding.viewOptionsSpinnerText.typeface = AppHelper.getTypeface(binding.viewOptionsSpinnerText.context, newFont, newStyle)
    }

    fun setText(text: String) {
        binding.viewOptionsSpinnerText.text = text
    }

    /**
     * colour is a colour resource ID, which ContextCompat resolves against the current theme.
     */
    fun setTextColour(colour: Int) {
        binding.viewOptionsSpinnerText.setTextColor(ContextCompat.getColor(context, colour))
    }
}
