/*
 * Shows a phone-number field beside a dial-code picker with a country flag. bindRow tags the views
 * and makes the number field numeric. A text watcher writes every change of the number to form
 * data under the row's field. It also attaches a focus listener and a country-picker click
 * listener, both given this view. It then seeds the defaults: it stores the default country under
 * "{PHONECOUNTRY}", fills the dial-code text from a settings format, and loads that country's
 * flag. setFlag, setPickerValueFromForm and setValueFromForm let callers replace the flag, the
 * dial-code text and the number afterwards.
 */
package com.norralix.android.forms.views

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.R
import com.norralix.android.views.SFEditText
import databinding.FormsTelephonePickerBinding
import app.util2.layoutInflater
import formtools.FormFieldView
import formtools.FormHelper
import formtools.SimpleTextWatcher
import images.FlagImageRequest
import images.ImageLoader
import listeners.CountryPickerClickListener
import listeners.TelephoneFocusListener
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl

/**
 * Custom [ConstraintLayout] defined by [FormsTelephonePickerBinding] that contains two edit text elements for the Country code selection and the full phone number string.
 * Has 6 public methods:
 * - Constructor
 * - [bindRow]
 * - [setFlag]
 * - [setLayoutError]
 * - [setPickerValueFromForm]
 * - [setValueFromForm]
 *
 */
class FormsTelephonePicker : ConstraintLayout, FormFieldView {

    /**
     * Kept as a field because setFlag and setPickerValueFromForm reach views beyond the two cached
     * below.
     */
    private val binding: FormsTelephonePickerBinding
    private val textInputLayout: TextInputLayout
    private val phoneEditText: SFEditText

    /**
     * Each constructor inflates and attaches the layout first and then assigns all three vals.
     * They have no initializers, so every constructor must set them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val binding = inflate(true)
        this.binding = binding
        this.textInputLayout = binding.partialFormsTelephoneTextInput
        this.phoneEditText = binding.partialFormsTelephoneEdit
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val binding = inflate(true)
        this.binding = binding
        this.textInputLayout = binding.partialFormsTelephoneTextInput
        this.phoneEditText = binding.partialFormsTelephoneEdit
    }

    constructor(context: Context) : super(context) {
        val binding = inflate(true)
        this.binding = binding
        this.textInputLayout = binding.partialFormsTelephoneTextInput
        this.phoneEditText = binding.partialFormsTelephoneEdit
    }
    private fun inflate(attach: Boolean) = FormsTelephonePickerBinding.inflate(layoutInflater, this, attach)

    /**
     * Main public method to bind the view and its elements to the [row]. A [FormHelper] is passed in to configure the [phoneEditText] and [dialCodeEdit] and allow for listeners to handle Form field updates.
     */
    fun bindRow(
        row: FormRow,
        defaultPhoneCountryCode: String,
        defaultPhoneCountryDialCode: String,
        helperInterface: FormHelper,
        activity: Activity?
    ): View? {
        // A null Activity means no binding and a null result, since the focus listener is built
        // with the Activity.
        if (activity == null) return null

        tag = row.formField

        val title = binding.dialCodeTitle
        val dialCodeEdit = binding.dialCodeEdit

        title.hint = NNSettingsString("AddressFormDialCodePickerTitle")

        // The dial-code field carries the same tag as this view, the row's form field. The phone
        // views get fixed tags instead, which do not depend on the row.
        dialCodeEdit.tag = row.formField

        with(dialCodeEdit) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_chevron_down, 0)
        }

        textInputLayout.tag = "phoneNumberTextInput"
        phoneEditText.tag = "phoneNumberEdit"

        with(phoneEditText) {
            inputType = InputType.TYPE_CLASS_NUMBER

            // A non-blank label wins, otherwise the placeholder is used. For example, a label of "
            // " falls back to the placeholder.
            hint = row.label?.takeIf { it.isNotBlank() } ?: row.placeHolder

            addTextChangedListener(
                object : SimpleTextWatcher() {
                    // Each change sends the whole current text, not just the edited part.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        helperInterface.updateFormData(row.formField, "", s.toString())
                    }
                }
            )

            onFocusChangeListener = TelephoneFocusListener(
                view = this@FormsTelephonePicker,
                activity = activity,
                formHelper = helperInterface,
                row = row
            )
        }

        // The click listener receives the binding and this picker, giving it the dial-code views
        // and this class's public setters.
        binding.dialCodeButton.setOnClickListener(
            CountryPickerClickListener(
                formHelper = helperInterface,
                row = row,
                pickerBinding = binding,
                view = this
            )
        )

        // These placeholders are filled into the settings format. For example, "GB" and "+44" in a
        // format "{COUNTRYCODE} ({DIALCODE})" would give "GB (+44)".
        val dialCodeMap = mapOf(
            "{COUNTRYCODE}" to defaultPhoneCountryCode,
            "{DIALCODE}" to defaultPhoneCountryDialCode
        )
        // The default country is recorded in form data before any user choice, under a fixed key
        // rather than the row's field.
        helperInterface.updateFormData("{PHONECOUNTRY}", "", defaultPhoneCountryCode)
        dialCodeEdit.setText(NNSettingsString("AddEditAddressDialCodePickerFormat", dialCodeMap))

        // The flag is requested from a settings URL with the country filled in, plus a path key.
        // For example, "GB" gives "flags/GB.png". The CountryFlagsDate setting is passed along as
        // the last-update value.
        val request = FlagImageRequest(
            countryURL = NNSettingsUrl("CountryFlags", mapOf("{COUNTRY}" to defaultPhoneCountryCode)),
            countryCode = "flags/" + defaultPhoneCountryCode + ".png",
            flagLastUpdated = NNSettingsLong("CountryFlagsDate")
        )
        ImageLoader.load(binding.partialFormsTelephoneFlag, request)

        return this
    }

    /**
     * Updates the [partialFormsTelephoneFlag][FormsTelephonePickerBinding.partialFormsTelephoneFlag] icon with the flag of [countryCode].
     */
    fun setFlag(countryCode: String) {
        // Builds the same request as bindRow, but for the given country code.
        val request = FlagImageRequest(
            countryURL = NNSettingsUrl("CountryFlags", mapOf("{COUNTRY}" to countryCode)),
            countryCode = "flags/$countryCode.png",
            flagLastUpdated = NNSettingsLong("CountryFlagsDate")
        )
        ImageLoader.load(binding.partialFormsTelephoneFlag, request)
    }

    /**
     * Required public method from [FormFieldView].
     * Sets the error of the [textInputLayout] to the [error].
     */
    override fun setLayoutError(error: String?) {
        textInputLayout.error = error
    }

    /**
     * Sets the [dialCodeEdit][FormsTelephonePickerBinding.dialCodeEdit] text to [value].
     */
    fun setPickerValueFromForm(value: String) {
        // Only the shown text changes. Form data and the flag are not touched, so setFlag is a
        // separate call.
        binding.dialCodeEdit.setText(value)
    }

    /**
     * Required public method from [FormFieldView].
     * Sets the [phoneEditText] text to [value].
     */
    override fun setValueFromForm(value: String) {
        phoneEditText.setText(value)
    }
}
