/*
 * Wraps a Material text input inflated from form_validation_edit_text, exposing its edit field and
 * setting or clearing the error text on its TextInputLayout. The layout is inflated in init, so
 * every lookup in the methods below searches children already attached to this view.
 */
package com.norralix.android.views

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norralix.android.R

class FormValidationEditText(context: Context) : FrameLayout(context) {

    init {
        View.inflate(context, R.layout.form_validation_edit_text, this)
    }

    /**
     * The !! throws if the inflated layout has no form_edit_text child.
     */
    fun getEditText() : EditText = findViewById<TextInputEditText>(R.id.form_edit_text)!!

    /**
     * A null error removes the message that the TextInputLayout shows.
     */
    fun hideValidationErrorMessage() { findViewById<TextInputLayout>(R.id.form_text_input_layout)!!.error = null }
    fun showValidationErrorMessage(message : String) { findViewById<TextInputLayout>(R.id.form_text_input_layout)!!.error = message }
}
