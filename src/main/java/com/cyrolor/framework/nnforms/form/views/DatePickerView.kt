/*
 * Puts the shared text entry layout inside a LinearLayout and lets a form write text into the edit
 * field and set or clear an error on the surrounding input layout. The view has no date handling
 * of its own.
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

class DatePickerView : LinearLayout, FormValueListener {

    private val inputLayout: TextInputLayout
    private val editText: TextInputEditText

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val row = layoutInflater().inflate(R.layout.item_entry, this, true)
        // When inflate attaches to this view it returns this view, so both lookups search the
        // whole container. The !! throws during construction if either id is absent from the
        // layout.
        inputLayout = row.findViewById<TextInputLayout>(R.id.form_input_edit_layout)!!
        editText = row.findViewById<TextInputEditText>(R.id.form_input_edit_text)!!
    }

    override fun setLayoutError(error: String?) {
        // Null clears any message shown by the input layout, and a non-null string is displayed as
        // the field's error.
        inputLayout.error = error
    }

    override fun setValueFromForm(value: String) {
        editText.setText(value)
    }
}
