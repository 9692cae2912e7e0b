/*
 * A compound password field that inflates its own layout, reads the visibility flag and hint from
 * XML attributes, and switches the text input type each time the icon is tapped. The
 * passwordVisible flag is the only toggled state, and both the icon and the input type are derived
 * from it. Text changes reach callers as the field's full current text.
 */
package com.norralix.android.views

import app.util2.then
import ui.TextWatcherAdapter
import app.session.getTypeface
import app.compose.extensions.appContext
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norralix.android.R

class PasswordEditTextView(context: Context, attributeSet: AttributeSet): ConstraintLayout(context, attributeSet) {

    // The layout has to be inflated before the child views below are looked up
    init {
        inflate(context, R.layout.view_password_edittext, this)
    }

    /**
     * The non-null assertions make construction throw if the inflated layout lacks any of these
     * ids.
     */
    private val toggleIcon: ImageView = findViewById<ImageView>(R.id.toggleIcon)!!
    private val editText: TextInputEditText = findViewById<TextInputEditText>(R.id.editText)!!
    private val passwordLayout: TextInputLayout = findViewById<TextInputLayout>(R.id.passwordLayout)!!

    /**
     * Assigned only in the init block below, from an attribute that defaults to true, then flipped
     * by each icon tap.
     */
    private var passwordVisible: Boolean

    val text: String
        get() = editText.text.toString()

    init {
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.passwordEditTextAttrs)
        passwordVisible = attributes.getBoolean(R.styleable.passwordEditTextAttrs_setPasswordVisibility, true)
        passwordLayout.hint = attributes.getString(R.styleable.passwordEditTextAttrs_hint)
        editText.typeface = getTypeface(appContext(), 0, 0)
        toggleIcon.setImageResource(passwordVisible then { R.drawable.ic_show_password } ?: R.drawable.ic_hide_password)

        toggleIcon.setOnClickListener { togglePasswordVisibility() }
        // The TypedArray is recycled only after every attribute has been read from it.
        attributes.recycle()
    }

    private fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible

        val icon = passwordVisible then { R.drawable.ic_show_password } ?: R.drawable.ic_hide_password
        toggleIcon.setImageResource(icon)

        editText.apply {
            // After the flip, true selects the masked password variation and false the
            // visible-password variation, each combined with the text class.
            val inputFlag = (passwordVisible then { InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT } ?: (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT))
            inputType = inputFlag
        }
    }

    /**
     * Each call adds another watcher, so after two calls every edit invokes both callbacks.
     */
    fun onTextChanged(callback: (string: String) -> Unit) {
        val textChangeWatcher = TextChangeWatcher(
            callback,
            this
        )
        editText.addTextChangedListener(textChangeWatcher);
    }

    class TextChangeWatcher(private val callback: (string: String) -> Unit, private val view: PasswordEditTextView): TextWatcherAdapter() {
        /**
         * Reads view.text instead of the charSequence argument, so the callback always receives
         * the whole field content.
         */
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) { callback(view.text) }
    }

    fun setPasswordHint(hint: String) { passwordLayout.hint = hint }
}
