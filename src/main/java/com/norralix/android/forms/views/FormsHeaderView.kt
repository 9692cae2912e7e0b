package com.norralix.android.forms.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.norralix.android.forms.model.FormsHeaderDetails
import databinding.FormsHeaderBinding
import app.util2.layoutInflater
import json.SettingsJsonParser
import settings.NNSettingsString

/**
 * Custom [FrameLayout] which is the header section of the forms. Is configured from a settings key JSON which provides a title & subtitle key for strings to read from settings.
 * Has 2 public methods:
 * - Constructor
 * - [bindRow]
 *
 */
class FormsHeaderView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)
    private fun inflate(attach: Boolean) = FormsHeaderBinding.inflate(layoutInflater, this, attach)

    /**
     * This initialiser runs after the superclass constructor in every constructor, so the layout
     * is inflated and attached whichever one is used.
     */
    private val binding = inflate(true)

    /**
     * Main public method to bind the view and its elements to the [sectionName]. This is a SettingsJSON passed from the form and parsed into a [FormsHeaderDetails] object to configure the [binding].
     */
    fun bindRow(sectionName: String): FormsHeaderView {
        // sectionName is a settings key holding JSON. If it does not parse into
        // FormsHeaderDetails, the title and subtitle keep their layout text.
        val response = SettingsJsonParser.`object`(sectionName, FormsHeaderDetails::class.java)

        response?.let { details ->
            binding.apply {
                // The details hold settings keys, not display text; each one is resolved through
                // NNSettingsString.
                title.text = NNSettingsString(details.titleSettingKey)
                subtitle.text = NNSettingsString(details.subtitleSettingKey)
            }
        }

        return this
    }
}
