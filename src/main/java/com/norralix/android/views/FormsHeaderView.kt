/*
 * Inflates the forms_section_header layout through data binding and attaches it to this
 * FrameLayout, keeping no reference to the binding.
 */
package com.norralix.android.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.norralix.android.R

class FormsHeaderView(context: Context) : FrameLayout(context) {

	init {
		// Passing true adds the inflated header as this view's child.
		DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.forms_section_header, this, true)
	}


}
