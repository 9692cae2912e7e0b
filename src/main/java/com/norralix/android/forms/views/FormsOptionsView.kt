package com.norralix.android.forms.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.R
import databinding.FormsEditTextBinding
import app.util2.layoutInflater
import app.util2.then
import fonts.Typefaces
import formtools.EditTextConfigurator
import formtools.FormFieldView
import formtools.FormHelper
import settings.NNSettingsColourInt

/**
 * Custom [LinearLayout] defined by [FormsEditTextBinding] for options-based form fields.
 * Its Edit Text takes no typed input and shows a chevron to pick from the options instead.
 * Has 4 public methods:
 * - Constructor
 * - [bindRow]
 * - [setLayoutError]
 * - [setValueFromForm]
 *
 */
class FormsOptionsView : LinearLayout, FormFieldView {

    private val textInputLayout: TextInputLayout
    private val editText: TextInputEditText

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val binding = inflate(true)
        textInputLayout = binding.formTextInputLayout
        editText = binding.formEditText
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val binding = inflate(true)
        textInputLayout = binding.formTextInputLayout
        editText = binding.formEditText
    }

    constructor(context: Context?) : super(context) {
        val binding = inflate(true)
        textInputLayout = binding.formTextInputLayout
        editText = binding.formEditText
    }
    private fun inflate(attach: Boolean) = FormsEditTextBinding.inflate(layoutInflater, this, attach)

    /**
     * Main public method to bind the view and its elements to the [row]. A [FormHelper] is passed in to configure the [editText] and allow for listeners to handle Form field updates.
     */
    fun bindRow(row: FormRow, isLast: Boolean, helperInterface: FormHelper): View {
        // The view is tagged with the row's field key, so it can be found by that key.
        tag = row.formField

        with(textInputLayout) {
            isHintEnabled = true
            isHintAnimationEnabled = true
            isHelperTextEnabled = true
        }

        with(editText) {
            // With no key listener the keyboard cannot change the text; the value only arrives
            // through the option callback.
            keyListener = null
            // The chevron goes in the end slot to show that the field opens a picker.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_chevron_down, 0)
        }

        // Only a placeholder gets the required-hint treatment here; a label is shown exactly as
        // given.
        with(textInputLayout) {
            if (!row.placeHolder.isNullOrBlank()) {
                hint = row.isRequired.then {
                    helperInterface.buildRequiredHint(row.placeHolder)
                } ?: row.placeHolder

                hintTextColor = ColorStateList.valueOf(NNSettingsColourInt("AddAddressHintColour"))
            } else if (!row.label.isNullOrBlank()) {
                hint = row.label
            }
        }

        // The callback both stores and displays the picked value. Nothing is typed, so without
        // setValueFromForm the field would stay blank after a choice.
        EditTextConfigurator.configureOptionEditText(
            editText = editText,
            editTextCallback = { value ->
                helperInterface.updateFormData(row.formField, "", value)
                setValueFromForm(value)
            }
        )

        // Both the text and the floating hint use the same typeface (arguments 0, 0).
        editText.typeface = Typefaces.getTypeface(context, 0, 0)
        textInputLayout.typeface = Typefaces.getTypeface(context, 0, 0)
        return this
    }

    /**
     * Required public method from [FormFieldView].
     * Sets the error of the [textInputLayout] to the [error].
     */
    override fun setLayoutError(error: String?) {
        textInputLayout.error = error
    }

    /**
     * Required public method from [FormFieldView].
     * Sets the [editText] text to [value].
     */
    override fun setValueFromForm(value: String) {
        editText.setText(value)
    }
}
