/*
 * Open text field row that inflates the entry layout into itself. It passes form values to the
 * edit text and errors to the input layout. Both widgets are public so that subclasses can attach
 * their own handling.
 */
package com.cyrolor.framework.nnforms.form.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.shop.filter.FormValueListener
import app.util2.layoutInflater
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norralix.android.R

open class OptionsEditTextView : LinearLayout, FormValueListener {

    val inputLayout: TextInputLayout
    val editText: TextInputEditText

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val row = layoutInflater().inflate(R.layout.item_entry, this, true)
        // The !! makes construction fail at once if the entry layout lacks either id, rather than
        // failing later when a value or error is set.
        inputLayout = row.findViewById<TextInputLayout>(R.id.form_input_edit_layout)!!
        editText = row.findViewById<TextInputEditText>(R.id.form_input_edit_text)!!
    }

    override fun setLayoutError(error: String?) {
        // Passing null removes a previously shown error.
        inputLayout.error = error
    }

    override fun setValueFromForm(value: String) {
        // setText overwrites any text the user typed with the form's value.
        editText.setText(value)
    }
}
