package com.norralix.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.session.FontLoader
import com.norralix.android.R

/**
 * A custom [AppCompatEditText] that supports custom font loading via XML attributes.
 *
 * Font family and font style are read from the [Styleables.font] styleable
 * attributes, and subpixel text positioning is always enabled.
 */
class SFEditText : AppCompatEditText {

    /**
     * XML inflation constructor. Reads font family and style from [attrs] via
     * the shared [Styleables.font] styleable resource.
     *
     * @param context The context.
     * @param attrs   Attribute set containing the font family and style
     *                as defined in the [Styleables.font] styleable.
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
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    /**
     * Reads the font family and style from [attrs], then initialises the view.
     *
     * @param attrs The attribute set passed to the constructor.
     */
    @SuppressLint("CustomViewStyleable")
    fun initAttributes(attrs: AttributeSet) {
        // This uses the same Styleables.font resource as SFTextView. Index 0 is the family and
        // index 1 is the style. Missing attributes read as 0.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.font)
        val fontFamily = ta.getInt(R.styleable.font_sfFontFamily, 0)
        val fontStyle = ta.getInt(R.styleable.font_sfFontStyle, 0)
        // Both values are read before recycling. The TypedArray must not be used after this call.
        ta.recycle()

        // This goes through the public setter so that a font applied later by callers is resolved
        // the same way as the XML one.
        setFontTypeAndStyle(font = fontFamily, style = fontStyle)

        // Enables subpixel text positioning.
        paintFlags = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
    }

    /**
     * Resolves the typeface for the given [font] and [style] via
     * [FontLoader] and applies it to this view.
     *
     * @param font  Integer key identifying the font family.
     * @param style Integer key identifying the font style.
     */
    fun setFontTypeAndStyle(font: Int, style: Int) {
        // This replaces whatever typeface the view had, including one set from XML.
        typeface = FontLoader.getTypeface(
            context = context,
            fontFamily = font,
            fontStyle = style,
        )
    }
}
