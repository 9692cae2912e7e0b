package com.norralix.android.views

import app.util2.then
import app.session.getTypeface
import app.compose.extensions.appContext
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norralix.android.R

/**
 * A reusable view displaying a checkmark on the left of a string when selected, otherwise only the text is shown
 *
 * Set the text using [setText], can also read the checked state using [isChecked]. Use [setChecked] to pass in true or false to change the state
 */
class CheckedItem: ConstraintLayout {

    private val icon: ImageView
    private val label: SFTextView
    private var checked = false
    /**
     * Both typefaces are resolved once per view from the application context.
     */
    private val boldTypeface = getTypeface(appContext(), 0, Typeface.BOLD)
    private val regularTypeface = getTypeface(appContext(), 0, Typeface.NORMAL)

    /**
     * Only an XML-style constructor exists, so attrs cannot be null.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.item_checked, this)

        icon = findViewById(R.id.icon)
        label = findViewById(R.id.label)

        // Applies the unchecked state so the icon and typeface are set before any caller does.
        setChecked(false)
    }

    /**
     * Update the checked state of the view
     *
     * If the item is checked, a tick is shown in addition to the text
     *
     * Pass in [Boolean] to change [isChecked]
     */
    fun setChecked(value: Boolean) {
        this.checked = value

        // The unchecked state still sets a drawable rather than clearing the image.
        icon.setImageResource(
            value then { R.drawable.ic_apply } ?: R.drawable.ic_blackpixel
        )

        label.typeface = (value then { boldTypeface } ?: regularTypeface)
    }

    /**
     * Returns whether the current view is checked or not
     */
    fun isChecked() = checked

    /**
     * Update the string value of the text
     *
     * Pass in [String]
     */
    fun setText(value: String) { label.text = value }
}
