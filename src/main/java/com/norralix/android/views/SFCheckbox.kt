package com.norralix.android.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import app.session.FontLoader
import com.norralix.android.R

/**
 * A custom checkbox extending [AppCompatCheckBox] that supports custom
 * font loading via XML attributes.
 *
 * Font family and font style are read from the [Styleables.checkbox]
 * styleable attributes.
 *
 * The [Paint.SUBPIXEL_TEXT_FLAG] is always applied to the text.
 *
 * This view does not use an edit-mode fallback (compared to [SFTextView]).
 */
class SFCheckbox : AppCompatCheckBox {

    /**
     * XML inflation constructor. Reads font family and style from [attrs] via
     * the [Styleables.checkbox] styleable resource.
     *
     * @param context The context.
     * @param attrs   Attribute set containing the font family and style
     *                as defined in the [Styleables.checkbox] styleable.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Both constructors need an AttributeSet, so every instance reads its font from XML
        // attributes.
        initAttributes(attrs)
    }

    /**
     * Constructor with default style attribute support.
     *
     * @param context      The context.
     * @param attrs        Attribute set containing custom font family and style attributes.
     * @param defStyleAttr Default style attribute resource.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initAttributes(attrs)
    }

    /**
     * Reads the font family and style attributes from the obtained TypedArray,
     * resolves the typeface via [FontLoader], and enables subpixel text on the paint.
     *
     * @param attrs The attribute set passed to the constructor.
     */
    fun initAttributes(attrs: AttributeSet) {
        // Index 0 of Styleables.checkbox is the font family and index 1 is the style. A missing
        // attribute reads as 0.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.checkbox)
        val fontFamily = ta.getInt(R.styleable.checkbox_sfFontFamily, 0)
        val fontStyle = ta.getInt(R.styleable.checkbox_sfFontStyle, 0)
        // Both values are read before recycling. The TypedArray must not be used after this call.
        ta.recycle()

        // FontLoader resolves the typeface from the two integer keys, so any typeface set in XML
        // is replaced here.
        typeface = FontLoader.getTypeface(
            context = context,
            fontFamily = fontFamily,
            fontStyle = fontStyle,
        )

        // The OR keeps flags that are already set, such as underline, and adds subpixel
        // positioning.
        paintFlags = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
    }
}
