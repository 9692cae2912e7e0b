/*
 * Open base class for a single text field row. It inflates the entry layout into itself and maps
 * form values and errors onto the field. The input layout and edit text are public so that
 * subclasses and callers can reach them directly.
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

open class FieldEntryView : LinearLayout, FormValueListener {

    /**
     * Bound once in the constructor and never reassigned, so every error set through this view
     * lands on the same widget.
     */
    val inputLayout: TextInputLayout
    val editText: TextInputEditText

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val row = layoutInflater().inflate(R.layout.item_entry, this, true)
        inputLayout = row.findViewById<TextInputLayout>(R.id.form_input_edit_layout)!!
        editText = row.findViewById<TextInputEditText>(R.id.form_input_edit_text)!!
    }

    override fun setLayoutError(error: String?) {
        inputLayout.error = error
    }

    override fun setValueFromForm(value: String) {
        // setText replaces the whole content, so an empty value clears the field.
        editText.setText(value)
    }
}
