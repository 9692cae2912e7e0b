package com.norralix.android.forms.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.model.FormRow
import databinding.FormsEditTextBinding
import app.util2.layoutInflater
import app.util2.then
import fonts.Typefaces
import formtools.EditTextConfigurator
import formtools.FormFieldView
import formtools.FormHelper
import settings.NNSettingsColourInt

/**
 * Custom [LinearLayout] defined by [FormsEditTextBinding] for Edit Text based form fields.
 * Has 4 public methods:
 * - Constructor
 * - [bindRow]
 * - [setLayoutError]
 * - [setValueFromForm]
 *
 */
class FormsEditText : LinearLayout, FormFieldView {

    private val textInputLayout: TextInputLayout
    private val editText: TextInputEditText

    constructor(context: Context?) : super(context) {
        // Each constructor inflates and attaches the layout itself, because both views are vals
        // and must be assigned in every constructor.
        val binding = inflate(true)
        textInputLayout = binding.formTextInputLayout
        editText = binding.formEditText
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val binding = inflate(true)
        textInputLayout = binding.formTextInputLayout
        editText = binding.formEditText
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val binding = inflate(true)
        textInputLayout = binding.formTextInputLayout
        editText = binding.formEditText
    }
    private fun inflate(attach: Boolean) = FormsEditTextBinding.inflate(layoutInflater, this, attach)

    /**
     * Main public method to bind the view and its elements to the [row]. A [FormHelper] is passed in to configure the [editText] and allow for listeners to handle Form field updates.
     * A boolean flag is present to let the [editText] know its the final view in the form.
     */
    fun bindRow(row: FormRow, isLast: Boolean, helperInterface: FormHelper): View {
        // The view is tagged with the row's field key, so it can be found by that key.
        tag = row.formField

        with(textInputLayout) {
            isHintEnabled = true
            isHintAnimationEnabled = true
            isHelperTextEnabled = true
            // A placeholder wins over a label. If both are blank the hint is left as the layout
            // set it. For rows that are not required, the elvis falls back to the plain text.
            if (!row.placeHolder.isNullOrBlank()) {
                hint = row.isRequired.then {
                    helperInterface.buildRequiredHint(row.placeHolder)
                } ?: row.placeHolder
                // The hint colour from settings is applied only in the placeholder branch; a
                // label-based hint keeps the layout's appearance.
                defaultHintTextColor = ColorStateList.valueOf(NNSettingsColourInt("AddAddressHintColour"))
            } else if (!row.label.isNullOrBlank()) {
                hint = row.isRequired.then {
                    helperInterface.buildRequiredHint(row.label)
                } ?: row.label
            }
        }

        // Every value is reported under the row's field key with an empty second argument.
        EditTextConfigurator.configureEditText(
            row = row,
            editText = editText,
            isLast = isLast,
            interfaceHelper = helperInterface,
            editTextCallback = { value ->
                helperInterface.updateFormData(row.formField, "", value)
            }
        )

        // This runs after the configurator, so the {PHONE} field ends up numeric-only whatever
        // input type was set there.
        if (row.formField == "{PHONE}") {
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }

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
