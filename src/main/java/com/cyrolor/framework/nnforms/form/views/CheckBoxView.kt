/*
 * Wraps an inflated checkbox layout in a LinearLayout so that a form can set its checked state
 * from a string value.
 */
package com.cyrolor.framework.nnforms.form.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import app.shop.filter.FormValueListener
import app.util2.layoutInflater
import com.norralix.android.R

class CheckBoxView : LinearLayout, FormValueListener {

    private val itemView: View

    // Assigned in the constructor from the inflated layout.
    private lateinit var row: CheckBox

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        itemView = layoutInflater().inflate(R.layout.item_checkbox, this, false)
        this.addView(itemView)
        row = itemView.findViewById<CheckBox>(R.id.form_checkbox).apply {
            // With state saving off, the checked state after the view is restored comes only from
            // setValueFromForm and not from the checkbox's own saved state.
            isSaveEnabled = false
        }
    }

    override fun setValueFromForm(value: String) {
        // toBoolean is true only for "true" in any letter case, so "1", "yes" or "" leave the box
        // unchecked.
        row.isChecked = value.toBoolean()
    }
}
