package com.norralix.android.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norralix.android.R
import app.session.FontLoader

/**
 * A custom [AppCompatTextView] that supports custom font loading via XML attributes.
 *
 * Font family and font style are read from the [Styleables.font] styleable
 * attributes, and subpixel text positioning is always enabled. In edit mode
 * a placeholder text is shown instead.
 */
open class SFTextView : AppCompatTextView {

    /**
     * XML inflation constructor. Reads font family and style from [attrs] via
     * the shared [Styleables.font] styleable resource.
     *
     * @param context The context.
     * @param attrs   Attribute set containing the font family and style
     *                as defined in the [Styleables.font] styleable.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // init is open, so a subclass override runs from here before that subclass's own
        // properties are initialised.
        init(attrs)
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
        init(attrs)
    }

    /**
     * Code constructor (DigitalAnalyticsService's debug dialog): no XML attributes, so the
     * view keeps its default typeface.
     */
    constructor(context: Context) : super(context)

    /**
     * Initialises the view from [attrs]:
     *  - In design-time edit mode, shows the placeholder [R.string.sftextview_edit_mode].
     *  - At runtime, reads the font family and style from the typed array.
     *
     * @param attrs The attribute set passed to the constructor.
     */
    open fun init(attrs: AttributeSet) {
        // In the layout preview no styled attributes are read, no typeface is resolved and no
        // paint flag is set. Only the placeholder text is shown.
        if (!isInEditMode) {
            // Inside run, this is attrs, so the attribute set itself is passed to
            // obtainStyledAttributes.
            attrs.run {
                val ta = context.obtainStyledAttributes(this, R.styleable.font)
                val fontFamily = ta.getInt(R.styleable.font_sfFontFamily, 0)
                val fontStyle = ta.getInt(R.styleable.font_sfFontStyle, 0)
                // Both values are read before recycling. The TypedArray must not be used after
                // this call.
                ta.recycle()

                // Defer to setFontAndStyle for the actual typeface resolution.
                setFontAndStyle(font = fontFamily, style = fontStyle)
            }

            // The OR keeps existing flags such as underline and adds subpixel positioning.
            paintFlags = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
        } else {
            setText(context.getString(R.string.sftextview_edit_mode))
        }
    }

    /**
     * Resolves and applies a typeface to this view based on [font] and [style].
     *
     * @param font  Integer key identifying the font family.
     * @param style Integer key identifying the font style (e.g. bold, regular).
     */
    fun setFontAndStyle(font: Int, style: Int) {
        typeface = FontLoader.getTypeface(
            context = context,
            fontFamily = font,
            fontStyle = style,
        )
    }

    /**
     * Resolves and applies a typeface to this view based on [style] only.
     *
     * @param style Integer key identifying the font style.
     */
    fun setFontStyle(style: Int) {
        // Only the style key is passed. The family is whatever FontLoader.getTypeface uses when
        // fontFamily is omitted.
        typeface = FontLoader.getTypeface(
            context = context,
            fontStyle = style,
        )
    }

    /**
     * Applies the font family and style given as a pair.
     *
     * @param fontAndStyle Font family key as first and font style key as second.
     */
    fun setFontAndStyle(fontAndStyle: Pair<Int, Int>) {
        // The first value is the family and the second is the style. For example, Pair(2, 1)
        // applies family 2 with style 1.
        setFontAndStyle(fontAndStyle.first, fontAndStyle.second)
    }
}
