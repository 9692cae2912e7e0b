/*
 * Builds and validates the fields of a server-defined form and runs the country and phone-country
 * pickers for address-style forms. startForm requests the form definition. Its response seeds the
 * country and phone option rows from addressInformation, may reset formData to the default
 * country, and then hands the form to the base onResponse. Every field view is tagged with its
 * row's formField, which lets addValueToFormDataAndField, selectedOption and prepopulate find it
 * by tag inside form_container. All listeners write into the shared formData JSONObject, and
 * validateValue produces the messages that displayErrorOnField and displayErrorOnPhoneNumberField
 * show. startForm reads addressInformation but never fetches it, so getAddressInformation has to
 * finish first for the country lists to be filled.
 */
package com.norralix.android.base

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.FormsFragment
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.Option
import com.norralix.android.R
import com.norralix.android.SFApplication
import com.norralix.android.account.addressbook.model.AddEditAddressBookInformation
import com.norralix.android.views.FormValidationEditText
import com.norralix.android.views.SFTextView
import org.json.JSONException
import org.json.JSONObject
import com.norralix.android.ApiRequest
import shared.app.main.SFConstants
import shared.app.main.country.CountryConfig
import shared.app.main.image.LottieManager
import lib.app.core.logging.ErrorLogger
import ui.TextWatcherAdapter
import shared.app.main.ui.dialog.ListDialog
import shared.app.main.util.AppHelper
import shared.framework.core.network.api.ErrorListener
import shared.framework.core.network.api.ResponseListener
import shared.framework.core.network.api.request.FormRequest
import app.core.KeyboardUtils
import shared.kit.extensions.view.utils.ViewUtils
import java.util.regex.Pattern
import settings.NNSettings

/**
 * Base [FormsFragment] that adds field validation, option pickers and the phone country picker.
 */
abstract class SFFormsFragment : FormsFragment() {

    /**
     * Stays null until getAddressInformation succeeds. While it is null, the dial-code lookups in
     * startForm, selectedOption, prepopulate and updatePhoneCountryPicker all find nothing.
     */
    var addressInformation: AddEditAddressBookInformation? = null
    /**
     * Holds the local part of the phone number, without a dial code. selectedOption prefixes it
     * with dialCode when writing the phone value, and prepopulate copies it into the
     * phoneNumberEdit field. Nothing in this class assigns it.
     */
    var currentPhoneNumber: String = ""
    /**
     * A value of -1 means no default dial code was found in startForm, and it also stops startForm
     * from resetting formData. selectedOption sets it to 0 when no country matches the picked
     * label.
     */
    var dialCode: Int = -1

    /**
     * Returns the option value matching [label] for the given form field, or [label] itself when no option matches.
     */
    fun findValueForLabel(formField: String, label: String = formData.optString(formField)): String {
        // Sections are scanned in order, and the first section with an options row for formField
        // decides the result, even if the label is not among that row's options. For example, with
        // options [label "Yes", value "1"], the label "Yes" returns "1" and "Maybe" returns
        // "Maybe".
        for (fullRow in form.sections) {
            val formRow = fullRow.rows.firstOrNull { it.formField == formField && !it.options.isNullOrEmpty() }
            if (formRow != null) {
                val option = formRow.options.firstOrNull { it.label == label }
                return option?.value ?: label
            }
        }
        // A field with no options row, such as a free-text field, gets its label back unchanged.
        return label
    }

    /**
     * Applies the row's placeholder as the layout hint, passed through addAsterisk when the row is
     * required, and colours the hint from the AddAddressHintColour setting. A blank placeholder
     * leaves both the hint and its colour untouched.
     */
    fun addHintToTextInputLayoutIfRequired(row: FormRow, entry: TextInputLayout) {
        if (!row.placeHolder.isNullOrBlank()) {
            if (ViewUtils.orFalse(row.isRequired())) {
                entry.hint = addAsterisk(row.placeHolder ?: "")
            } else {
                entry.hint = row.placeHolder
            }
            entry.hintTextColor = ColorStateList.valueOf(NNSettings.NNSettingsColourInt("AddAddressHintColour"))
        }
    }

    /**
     * A blank label leaves any existing hint on the EditText in place.
     */
    fun addRowLabelIfRequired(row: FormRow, entry: EditText) {
        if (!row.label.isNullOrBlank()) {
            entry.hint = row.label
        }
    }

    /**
     * Stores the value in formData and mirrors it into the view tagged with key. An EditText gets
     * the text, and a CheckBox is checked when the value reads "true" in any letter case. Setting
     * text fires the TextWatcher from setUpEditText, which writes the same string into formData
     * again.
     */
    override fun addValueToFormDataAndField(key: String, value: String) {
        formData.put(key, value)
        if (formLayout.findViewWithTag<View>(key) is EditText) {
            val text: EditText? = formLayout.findViewWithTag(key)
            text?.setText(value)
        } else if (formLayout.findViewWithTag<View>(key) is CheckBox) {
            val checkBox: CheckBox? = formLayout.findViewWithTag(key)
            checkBox?.isChecked = value.toBoolean()
        }
        // setUpEditText and setUpOptions tag the FormValidationEditText wrapper, not its inner
        // EditText, so the wrapper is looked up separately to reach its editText. requireView
        // throws if the fragment has no view yet.
        if (requireView().findViewById<LinearLayout>(R.id.form_container).findViewWithTag<View>(key) is FormValidationEditText) {
            val text2: FormValidationEditText? = requireView().findViewById<LinearLayout>(R.id.form_container).findViewWithTag(key)
            text2?.editText?.setText(value)
        }
    }

    /**
     * Chooses the first matching case. An empty OPTIONS field gets an error. A row with no
     * validation that is not required is cleared. An empty required field gets an error. Non-empty
     * text shows validateValue's message. A passing value leaves any earlier message in place;
     * focus gain and selectedOption are what hide it.
     */
    fun displayErrorOnField(fieldEntry: FormValidationEditText?, row: FormRow?) {
        val textEntered = ViewUtils.then(fieldEntry?.editText?.text != null) {
            fieldEntry?.editText?.text.toString()
        } ?: ""
        if (row != null) {
            // OPTIONS rows use the FormRequiredErrorWithFieldName string and other rows use
            // FormRequiredEntryError. {FIELDNAME} is replaced by the label, else the placeholder,
            // else nothing. For example, "{FIELDNAME} is required" with the label "Town" becomes
            // "Town is required".
            val errorKey = ViewUtils.then("OPTIONS" == row.type) { "FormRequiredErrorWithFieldName" }
            val formRequiredErrorMessage = NNSettings.NNSettingsString(errorKey ?: "FormRequiredEntryError")
            val error = formRequiredErrorMessage.replace("{FIELDNAME}", row.label ?: row.placeHolder ?: "")
            if ("OPTIONS" == row.type && textEntered.isEmpty()) {
                fieldEntry?.showValidationErrorMessage(error)
            } else if (row.validation == null && !row.isRequired()) {
                if (textEntered.isEmpty()) {
                    fieldEntry?.hideValidationErrorMessage()
                } else {
                    fieldEntry?.hideValidationErrorMessage()
                }
            } else if (textEntered.isEmpty() && row.isRequired()) {
                fieldEntry?.showValidationErrorMessage(error)
            } else if (textEntered.isNotEmpty()) {
                val errorMessage = validateValue(row, textEntered)
                if (errorMessage.isNotEmpty()) {
                    fieldEntry?.showValidationErrorMessage(errorMessage)
                }
            } else {
                fieldEntry?.hideValidationErrorMessage()
            }
        } else if (textEntered.isEmpty()) {
            // With no row, an empty field is cleared and a non-empty one keeps whatever error it
            // shows.
            fieldEntry?.hideValidationErrorMessage()
        }
    }

    /**
     * Works like displayErrorOnField but writes to TextInputLayout.error, where null clears the
     * error. Rows with neither validation nor required are left untouched. A non-blank
     * existingError replaces validateValue's result, but only when text was entered.
     */
    fun displayErrorOnPhoneNumberField(layout: TextInputLayout?, editText: EditText?, row: FormRow?, existingError: String? = null) {
        val textEntered = ViewUtils.then(editText?.text != null) {
            editText?.text.toString()
        } ?: ""
        if (row != null) {
            val errorKey = ViewUtils.then("OPTIONS" == row.type) { "FormRequiredErrorWithFieldName" }
            val formRequiredErrorMessage = NNSettings.NNSettingsString(errorKey ?: "FormRequiredEntryError")
            val error = formRequiredErrorMessage.replace("{FIELDNAME}", row.label ?: row.placeHolder ?: "")
            if (row.validation != null || row.isRequired()) {
                if (textEntered.isEmpty() && row.isRequired()) {
                    layout?.error = error
                } else if (textEntered.isNotEmpty()) {
                    // An error passed in by the caller takes precedence over the field validation
                    val errorMessage = ViewUtils.then(!existingError.isNullOrBlank()) { existingError }
                        ?: validateValue(row, textEntered)
                    // A blank result leaves the error already on the layout unchanged.
                    if (errorMessage.isNotBlank()) {
                        layout?.error = errorMessage
                    }
                } else {
                    layout?.error = null
                }
            }
        } else if (textEntered.isEmpty()) {
            layout?.error = null
        }
    }

    /**
     * The labels are listed in row.options order, so the position passed back by the dialog
     * indexes the same option. The dialog is titled with row.other when it is non-blank, otherwise
     * the label, otherwise the placeholder. The keyboard is hidden first so it does not cover the
     * dialog.
     */
    open fun displayOptions(row: FormRow) {
        if (!isAdded) {
            return
        }
        KeyboardUtils.hideKeyboard(activity, formLayout)
        val list = ArrayList<String>()
        for (option in row.options) {
            list.add(option.label)
        }
        val listDialog = ListDialog(context)
        listDialog.title = if (row.other.isNullOrBlank()) row.label ?: row.placeHolder else row.other
        val listener = object : ListDialog.OnItemSelectedListener {
            override fun onItemSelected(position: Int, dialog: DialogInterface) {
                // After a pick, selectedOption stores the option's value and shows its label. The
                // dialog is then dismissed and focus moves to the next field.
                val label = row.options?.get(position)?.label ?: row.placeHolder ?: ""
                selectedOption(row.formField, label, row.options[position].value)
                (dialog as h1.b.c.o).dismiss()
                goToNextField(formLayout.focusedChild)
            }
        }
        listDialog.items = list
        listDialog.onItemSelectedListener = listener
        listDialog.show(ListDialog.Style.DEFAULT)
    }

    /**
     * Skipped when the fragment is detached, because activity may then be null and the cast would
     * fail.
     */
    override fun formLoaded() {
        if (!isAdded) {
            return
        }
        (activity as TelnoRa<*, *>).hideSpinner()
    }

    /**
     * The {SELECTEDCOUNTRYCODE} placeholder is filled from formData's {COUNTRYCODE} when present,
     * otherwise from the current country config. On success the response is stored before listener
     * runs. On failure the error is logged and this fragment is removed from its activity.
     */
    fun getAddressInformation(listener: () -> Unit) {
        val request = ApiRequest(AddEditAddressBookInformation::class.java)
            .apiKey(ViewUtils.then(SFApplication.isV9()) { "AddAddressInformation" } ?: "NetworkCallID" + "AddAddressInformation")
        request.replacement(
            "{SELECTEDCOUNTRYCODE}",
            if (formData != null && formData.has(FORM_FIELD_COUNTRYCODE)) formData.get(FORM_FIELD_COUNTRYCODE).toString()
            else CountryConfig.current.countryCode
        )
        request.responseListener = object : ResponseListener<AddEditAddressBookInformation> {
            override fun onResponse(response: AddEditAddressBookInformation) {
                addressInformation = response
                listener()
            }
        }
        request.errorListener(object : ErrorListener {
            override fun onErrorResponse(error: Throwable) {
                ErrorLogger.logException(error)
                // Without the address information the form cannot be shown
                activity?.supportFragmentManager?.beginTransaction()?.remove(this@SFFormsFragment)?.commit()
            }
        })
        // The request is asynchronous, so addressInformation still holds its old value when this
        // method returns.
        request.go()
    }

    /**
     * Pushes every formData entry back into its field. A key that throws JSONException is logged
     * and skipped, so the other keys are still applied.
     */
    override fun prepopulate() {
        val keys = formData.keys()
        while (keys.hasNext()) {
            val moniker = keys.next()
            try {
                addValueToFormDataAndField(moniker, formData.getString(moniker))
            } catch (e: JSONException) {
                Log.e("FORMS_FRAGMENT", "Moniker iterator error on value$e")
            }
        }
        // The phone field shows only currentPhoneNumber, not the dial-code-prefixed value that
        // selectedOption stores under {PHONE}.
        if (formData.has(FORM_FIELD_PHONE)) {
            if (formData.optString(FORM_FIELD_PHONE).isNotBlank()) {
                addValueToFormDataAndField("phoneNumberEdit", currentPhoneNumber)
            }
        }
        // Redraws the picker tagged "phone" with the stored phone country, which also writes that
        // code back to {PHONECOUNTRY}.
        if (formData.has(FORM_FIELD_PHONECOUNTRY)) {
            if (formData.optString(FORM_FIELD_PHONECOUNTRY).isNotBlank()) {
                val view = requireView().findViewById<LinearLayout>(R.id.form_container).findViewWithTag<View>("phone")
                val pickerCode = ViewUtils.then(!formData.has(FORM_FIELD_PHONECOUNTRY)) {
                    CountryConfig.current.countryCode
                } ?: formData.get(FORM_FIELD_PHONECOUNTRY) as? String
                updatePhoneCountryPicker(view, pickerCode ?: "")
            }
        }
        // The country field shows the stored name, while formData's {COUNTRY} is overwritten with
        // the code looked up by that name. When no entry matches, countryCode is null, and the
        // Android JSONObject.put with a null value removes {COUNTRY}.
        if (formData.has(FORM_FIELD_COUNTRYNAME)) {
            if (formData.optString(FORM_FIELD_COUNTRYNAME).isNotBlank()) {
                val countryCode = addressInformation?.dialCodeCountryList?.entries
                    ?.firstOrNull { it.key == formData.get(FORM_FIELD_COUNTRYNAME) }
                    ?.value?.countryCode
                addValueToFormDataAndField(FORM_FIELD_COUNTRY, formData.optString(FORM_FIELD_COUNTRYNAME) ?: "")
                formData.put(FORM_FIELD_COUNTRY, countryCode)
            }
        }
    }

    /**
     * Applies a picked option. The tagged field shows the label and formData keeps the value under
     * rowName. A country pick also records the name and code, refetches address information and
     * drives the phone picker. A phone-picker view gets the dial code, text and flag. Finally the
     * apply button is enabled when the form has one.
     */
    open fun selectedOption(rowName: String, optionLabel: String, optionValue: String) {
        val viewWithTag = requireView().findViewById<LinearLayout>(R.id.form_container).findViewWithTag<View>(rowName)
        var toUpdate: EditText? = null
        if (viewWithTag is EditText) {
            toUpdate = viewWithTag
        } else if (viewWithTag is FormValidationEditText) {
            toUpdate = viewWithTag.editText
            viewWithTag.hideValidationErrorMessage()
        }
        if (toUpdate != null) {
            toUpdate.setText(optionLabel)
            try {
                formData.put(rowName, optionValue)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Looked up once here; it is used only by the phone-picker branch below.
        val phoneFlag = requireView().findViewById<LinearLayout>(R.id.form_container).findViewWithTag<View>("flag")
        if (rowName == FORM_FIELD_COUNTRY) {
            formData.put(FORM_FIELD_COUNTRYNAME, optionLabel)
            formData.put(FORM_FIELD_COUNTRYCODE, optionValue)
            // The callback is empty, so the recursive call on the next line still works from the
            // address information held before this request.
            getAddressInformation {}
            // The country code is passed as the label so the phone-picker branch can match it
            // against each entry's countryCode and load the matching flag.
            selectedOption(FORM_FIELD_PHONE, optionValue, "")
        }
        if (viewWithTag is SFTextView && phoneFlag is ImageView) {
            // Takes the first entry whose countryCode occurs anywhere in the label; for example,
            // the label "GB" matches the code "GB". When several codes occur in the label, map
            // iteration order decides the winner.
            val country = addressInformation?.dialCodeCountryList?.values
                ?.firstOrNull { optionLabel.contains(it.countryCode) }
            // A missing or non-numeric dial code becomes 0.
            dialCode = ViewUtils.orZero(country?.dialCode?.toIntOrNull())
            val countryCode = country?.countryCode ?: ""
            val attributes = mapOf(FORM_FIELD_COUNTRYCODE to countryCode, "{DIALCODE}" to dialCode.toString())
            viewWithTag.text = NNSettings.NNSettingsString("AddEditAddressDialCodePickerFormat", attributes)
            LottieManager.loadManagedImage(
                phoneFlag,
                String.format(SFConstants.FLAG_FILE_FORMAT, optionLabel),
                NNSettings.NNSettingsUrl("CountryFlags").replace("{COUNTRY}", optionLabel),
                NNSettings.NNSettingsInt("CountryFlagsDate")
            )
            // The dial code and number are joined with no separator; for example, 353 and "851234"
            // give "353851234".
            formData.put(rowName, "$dialCode$currentPhoneNumber")
            formData.put(FORM_FIELD_PHONECOUNTRY, optionLabel)
        }
        if (hasApplyButton) {
            setApplyButton(true)
        }
    }

    /**
     * Does nothing when the fragment has no view or the layout has no submit button.
     */
    fun setApplyButton(isActive: Boolean) {
        val button = view?.findViewById<SFTextView>(R.id.partial_address_lookup_submit_button)
        if (button != null) {
            val paddingStart = button.paddingStart
            val paddingEnd = button.paddingEnd
            val paddingTop = button.paddingTop
            val paddingBottom = button.paddingBottom
            val context = button.context
            // The yellow background is used when the button is active, and the light grey one when
            // it is inactive.
            val background = ViewUtils.then(isActive) { R.drawable.icn_yellow_rounded_button_background }
                ?: R.drawable.background_light_grey_rounded_cell
            button.background = context.getDrawable(background)
            button.isEnabled = isActive
            // Changing the background resets the padding
            button.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    /**
     * keyboardType takes precedence over type. With neither set, text must be non-null or the !!
     * throws. Phone rows then get inputType 2 whatever was set above.
     */
    open fun setEditTextType(row: FormRow, text: EditText?) {
        if (row.keyboardType != null) {
            setFieldType(row.keyboardType, text)
        } else if (row.type != null) {
            setFieldType(row.type, text)
        } else {
            text!!.inputType = 16384
        }
        if (row.formField == FORM_FIELD_PHONE && text != null) {
            text.inputType = 2
        }
    }

    /**
     * Builds one validating text field per row and appends it to form_container. Does nothing when
     * the fragment is detached or has no view context.
     */
    override fun setUpEditText(row: FormRow, isPartial: Boolean) {
        if (!isAdded) {
            return
        }
        val context = view?.context
        if (context != null) {
            val fieldEntry = FormValidationEditText(context)
            // This tag is the key used by formData writes and by every tag lookup in this class.
            fieldEntry.tag = row.formField
            val layout = fieldEntry.findViewById<TextInputLayout>(R.id.form_text_input_layout)
            layout.isHintEnabled = true
            layout.isHintAnimationEnabled = true
            layout.isHelperTextEnabled = true
            addRowLabelIfRequired(row, fieldEntry.editText)
            addHintToTextInputLayoutIfRequired(row, fieldEntry.findViewById(R.id.form_text_input_layout))
            setEditTextType(row, fieldEntry.editText)
            fieldEntry.editText.typeface = AppHelper.getTypeface(context, 0, 0)
            fieldEntry.editText.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        // The raw typed text is stored. For option rows, selectedOption stores the
                        // option value instead.
                        formData.put(fieldEntry.tag.toString(), s.toString())
                        if (hasApplyButton) {
                            setApplyButton(true)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
            // Leaving a row that has no validation rules does not check whether it is required.
            // The editor action below runs that check, through displayErrorOnField.
            fieldEntry.editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && row.validation != null) {
                    displayErrorOnField(fieldEntry, row)
                } else if (hasFocus) {
                    fieldEntry.hideValidationErrorMessage()
                    KeyboardUtils.showKeyboard(activity)
                }
                if (hasApplyButton) {
                    setApplyButton(true)
                }
            }
            // Only action id 6 is consumed: the field is validated and the keyboard is hidden. Any
            // other id returns false, so the platform's default handling still runs.
            fieldEntry.editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == 6) {
                    displayErrorOnField(fieldEntry, row)
                    KeyboardUtils.hideKeyboard(activity, requireView().findViewById<LinearLayout>(R.id.form_container))
                    if (hasApplyButton) {
                        setApplyButton(true)
                    }
                    true
                } else {
                    false
                }
            }
            // Fields appear in the order the setUp methods are called.
            requireView().findViewById<LinearLayout>(R.id.form_container).addView(fieldEntry)
        }
    }

    /**
     * Builds a read-only field with a down arrow. Gaining focus opens the option dialog and losing
     * focus validates the field.
     */
    override fun setUpOptions(formRow: FormRow) {
        if (!isAdded) {
            return
        }
        val context = view?.context
        if (context != null) {
            val fieldEntry = FormValidationEditText(context)
            fieldEntry.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_arrow_down, 0)
            addRowLabelIfRequired(formRow, fieldEntry.editText)
            val editText = fieldEntry.editText
            // Unlike setUpEditText, the placeholder hint goes on the EditText itself rather than
            // on a TextInputLayout.
            if (!TextUtils.isEmpty(formRow.placeHolder)) {
                if (formRow.isRequired()) {
                    editText.hint = addAsterisk(formRow.placeHolder)
                } else {
                    editText.hint = formRow.placeHolder
                }
            }
            fieldEntry.tag = formRow.formField
            // Options are picked from a dialog, not typed
            fieldEntry.editText.keyListener = null
            fieldEntry.editText.imeOptions = 5
            fieldEntry.editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    displayOptions(formRow)
                } else {
                    displayErrorOnField(fieldEntry, formRow)
                }
            }
            // Only a click on an already-focused field opens the dialog, since the focus change
            // from a first tap has already opened it.
            fieldEntry.editText.setOnClickListener { v ->
                if (v.hasFocus()) {
                    displayOptions(formRow)
                }
            }
            requireView().findViewById<LinearLayout>(R.id.form_container).addView(fieldEntry)
        }
    }

    /**
     * Ensures formData exists, points formLayout at container and requests the form named by
     * formMoniker, with request errors handled by this fragment. retainInstance keeps this
     * fragment instance across activity recreation.
     */
    open fun startForm(container: LinearLayout, formMoniker: String) {
        if (formData == null) {
            formData = JSONObject()
        }
        formLayout = container
        val request = FormRequest.Builder(FullForm::class.java)
        request.moniker = formMoniker
        request.responseListener = object : ResponseListener<FullForm> {
            override fun onResponse(response: FullForm) {
                // Uses the dial code of the current config country, or -1 when addressInformation
                // is null or holds no such country.
                dialCode = addressInformation?.dialCodeCountryList?.values
                    ?.firstOrNull { it.countryCode == CountryConfig.current.countryCode }
                    ?.dialCode?.toIntOrNull() ?: -1
                // Fill the country and phone pickers with the countries from the address information
                val dialCodeCountryList = addressInformation?.dialCodeCountryList
                if (dialCodeCountryList != null) {
                    // For each country, the first {COUNTRY} OPTIONS row of every section gets that
                    // country's code and name, and the first {PHONE} TELEPHONE_PICKER row gets its
                    // dial code and country code. Manual sections get the same. Options are
                    // appended in the map's iteration order.
                    for (entry in dialCodeCountryList.entries) {
                        for (section in response.sections) {
                            val countryRow = section.rows.firstOrNull { row -> row.type == "OPTIONS" && row.formField == "{COUNTRY}" }
                            if (countryRow != null) {
                                countryRow.options.add(Option(entry.value.countryCode, entry.key, "", "", ""))
                            }
                            val phoneRow = section.rows.firstOrNull { row -> row.type == "TELEPHONE_PICKER" && row.formField == "{PHONE}" }
                            if (phoneRow != null) {
                                phoneRow.options.add(Option(entry.value.dialCode, entry.value.countryCode, "", "", ""))
                            }
                        }
                        val manualSections = response.manualSections
                        if (manualSections != null) {
                            for (section in manualSections) {
                                val countryRow = section.rows.firstOrNull { row -> row.type == "OPTIONS" && row.formField == "{COUNTRY}" }
                                if (countryRow != null) {
                                    countryRow.options.add(Option(entry.value.countryCode, entry.key, "", "", ""))
                                }
                                val phoneRow = section.rows.firstOrNull { row -> row.type == "TELEPHONE_PICKER" && row.formField == "{PHONE}" }
                                if (phoneRow != null) {
                                    phoneRow.options.add(Option(entry.value.dialCode, entry.value.countryCode, "", "", ""))
                                }
                            }
                        }
                    }
                }
                // When a default dial code was found, formData is replaced by a new object holding
                // only {COUNTRY} and {COUNTRYNAME}, and every earlier key is dropped. The name
                // comes from formData when it has one, otherwise from the config country's entry.
                val json = JSONObject()
                if (dialCode != -1) {
                    val countryName = ViewUtils.then(!formData.has(FORM_FIELD_COUNTRYNAME)) {
                        addressInformation?.dialCodeCountryList?.entries
                            ?.firstOrNull { it.value.countryCode == CountryConfig.current.countryCode }
                            ?.key
                    } ?: formData.get(FORM_FIELD_COUNTRYNAME)
                    json.put(FORM_FIELD_COUNTRY, countryName)
                    json.put(FORM_FIELD_COUNTRYNAME, countryName)
                    formData = json
                }
                // Delegates to the base handler only after the options are injected, so the views
                // it builds include them.
                this@SFFormsFragment.onResponse(response)
            }
        }
        request.errorHandler = this
        request.go()
        val activity = activity
        if (activity != null) {
            val window = activity.window
            // Soft input mode 16 is applied to the activity window as soon as the request has been
            // sent.
            window?.setSoftInputMode(16)
        }
        retainInstance = true
    }

    /**
     * Validates [value] against the row's validation rules and returns the error message, or an empty string when valid.
     */
    fun validateValue(row: FormRow, value: String): String {
        // A row without validation always passes. Characters are counted once, and each rule is
        // checked in a fixed order; the first failure returns its message. For example, "Ab1!"
        // counts one each of upper, lower, digit and symbol.
        val validation = row.validation
        if (validation != null) {
            val valid = row.validation
            // Braces are stripped to build settings keys; for example, "{PASSWORD}" gives keys
            // such as "PASSWORDMinLowerCase".
            val formField = row.formField.replace("{", "").replace("}", "")
            val formLabel = if (!row.label.isNullOrBlank()) row.label else formField
            var digits = 0
            var symbols = 0
            var lowerCase = 0
            var upperCase = 0
            for (c in value.toCharArray()) {
                if (Character.isUpperCase(c)) {
                    upperCase++
                } else if (Character.isLowerCase(c)) {
                    lowerCase++
                } else if (Character.isDigit(c)) {
                    digits++
                } else if (!Character.isLetterOrDigit(c)) {
                    symbols++
                }
            }
            // The email format is checked only for EMAIL rows, and before any length rule.
            if ("EMAIL" == row.type && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                return NNSettings.NNSettingsString("FormValidationInvalidEmailError")
            }
            // A minimum of 0 disables this rule. For example, a minimum of 8 and "abc" (length 3)
            // fail with "8" as the limit. An empty settings string falls back to
            // requiredTextErrorKey.
            if (valid?.minimumCharacters != 0 && value.length < ViewUtils.orZero(valid?.minimumCharacters)) {
                val error = NNSettings.NNSettingsString("FormValidationMinLengthError")
                return if (error.isEmpty()) requiredTextErrorKey
                else constructValidationMessage(error, formLabel, ViewUtils.orZero(valid?.minimumCharacters).toString())
            }
            // A maximum of 0 disables the length cap.
            if (valid?.maximumCharacters != 0 && value.length > ViewUtils.orZero(valid?.maximumCharacters)) {
                val error = NNSettings.NNSettingsString("FormValidationMaxLengthError")
                return if (error.isEmpty()) requiredTextErrorKey
                else constructValidationMessage(error, formLabel, ViewUtils.orZero(valid?.maximumCharacters).toString())
            }
            val minLowerCase = valid?.minLowerCase
            if (minLowerCase != null) {
                // A limit that cannot be parsed becomes -1, and since no count is below -1, the
                // minimum check can never fail.
                val limit = try { Integer.parseInt(minLowerCase) } catch (e: NumberFormatException) { -1 }
                if (lowerCase < limit) {
                    val error = NNSettings.NNSettingsString(formField + "MinLowerCase")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, minLowerCase.toString())
                }
            }
            val maxLowerCase = valid?.maxLowerCase
            if (maxLowerCase != null) {
                val limit = try { Integer.parseInt(maxLowerCase) } catch (e: NumberFormatException) { -1 }
                if (lowerCase > limit) {
                    val error = NNSettings.NNSettingsString(formField + "MaxLowerCase")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.maxLowerCase ?: "")
                }
            }
            val minUpperCase = valid?.minUpperCase
            if (minUpperCase != null) {
                val limit = try { Integer.parseInt(minUpperCase) } catch (e: NumberFormatException) { -1 }
                if (upperCase < limit) {
                    val error = NNSettings.NNSettingsString(formField + "MinUpperCase")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, minUpperCase.toString())
                }
            }
            val maxUpperCase = valid?.maxUpperCase
            if (maxUpperCase != null) {
                val limit = try { Integer.parseInt(maxUpperCase) } catch (e: NumberFormatException) { -1 }
                if (upperCase > limit) {
                    val error = NNSettings.NNSettingsString(formField + "MaxUpperCase")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.maxUpperCase ?: "")
                }
            }
            val minLetters = valid?.minLetters
            if (minLetters != null) {
                // Only upper- and lower-case characters count as letters here.
                val letters = upperCase + lowerCase
                val limit = try { Integer.parseInt(minLetters) } catch (e: NumberFormatException) { -1 }
                if (letters < limit) {
                    val error = NNSettings.NNSettingsString(formField + "MinLetters")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.minLetters ?: "")
                }
            }
            val maxLetters = valid?.maxLetters
            if (maxLetters != null) {
                val letters = upperCase + lowerCase
                val limit = try { Integer.parseInt(maxLetters) } catch (e: NumberFormatException) { -1 }
                if (letters > limit) {
                    val error = NNSettings.NNSettingsString(formField + "MaxLetters")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.maxLetters ?: "")
                }
            }
            val minNumeric = valid?.minNumeric
            if (minNumeric != null) {
                val limit = try { Integer.parseInt(minNumeric) } catch (e: NumberFormatException) { -1 }
                if (digits < limit) {
                    // Digit shortfalls use one shared message key rather than a per-field key.
                    val error = NNSettings.NNSettingsString("FormValidationDigitMissingError")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.minNumeric ?: "")
                }
            }
            val maxNumeric = valid?.maxNumeric
            if (maxNumeric != null) {
                val limit = try { Integer.parseInt(maxNumeric) } catch (e: NumberFormatException) { -1 }
                if (digits > limit) {
                    val error = NNSettings.NNSettingsString(formField + "MaxDigits")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.maxNumeric ?: "")
                }
            }
            val minSymbol = valid?.minSymbol
            if (minSymbol != null) {
                val limit = try { Integer.parseInt(minSymbol) } catch (e: NumberFormatException) { -1 }
                if (symbols < limit) {
                    val error = NNSettings.NNSettingsString(formField + "MinSymbols")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.minSymbol ?: "")
                }
            }
            val maxSymbol = valid?.maxSymbol
            if (maxSymbol != null) {
                val limit = try { Integer.parseInt(maxSymbol) } catch (e: NumberFormatException) { -1 }
                if (symbols > limit) {
                    val error = NNSettings.NNSettingsString(formField + "MaxSymbols")
                    return if (error.isEmpty()) requiredTextErrorKey
                    else constructValidationMessage(error, formLabel, valid.maxSymbol ?: "")
                }
            }
            // A field-specific regex comes from the "<field>Regex" setting, and an empty setting
            // skips this check. Pattern.matches requires the whole value to match, and the message
            // comes from "<field>RegexError".
            val settingsField = row.formField.replace("{", "").replace("}", "")
            val regexKey = settingsField + "Regex"
            if (NNSettings.NNSettingsString(regexKey).isNotEmpty() && !Pattern.matches(NNSettings.NNSettingsString(regexKey), value)) {
                return constructValidationMessage(NNSettings.NNSettingsString(settingsField + "RegexError"), formLabel, "")
            }
            val compare = valid?.compare
            // compare names another form field key, as in a confirm-password row. The value must
            // equal formData's string for that key, and a missing key reads as "".
            if (!compare.isNullOrEmpty() && formData.optString(valid?.compare) != value) {
                val error = NNSettings.NNSettingsString("FormValidationPasswordMismatchError")
                return if (error.isEmpty()) {
                    requiredTextErrorKey
                } else {
                    error.replace("{FORM_FIELD}", formField)
                        .replace("{FORM_FIELD2}", getFriendlyNameForField(valid?.compare))
                }
            }
        }
        // An empty string means every rule passed.
        return ""
    }

    /**
     * Shows the dial code and flag of [countryCode] in the phone country picker inside [view].
     */
    fun updatePhoneCountryPicker(view: View, countryCode: String) {
        // The dial code is found by exact country code and becomes "" when absent. view must
        // contain both the picker text and the flag views.
        val dialCode = addressInformation?.dialCodeCountryList?.values
            ?.firstOrNull { it.countryCode == countryCode }
            ?.dialCode
        val mapAttributes = mapOf(FORM_FIELD_COUNTRYCODE to countryCode, "{DIALCODE}" to (dialCode ?: ""))
        // Storing the code here is what makes later prepopulate calls redraw the same country.
        formData.put(FORM_FIELD_PHONECOUNTRY, countryCode)
        val phonePickerText = view.findViewById<SFTextView>(R.id.partial_address_telephone_picker_text)
        phonePickerText.text = NNSettings.NNSettingsString("AddEditAddressDialCodePickerFormat", mapAttributes)
        val phoneFlag = view.findViewById<ImageView>(R.id.partial_address_telephone_flag)
        // The flag file name is built from FLAG_FILE_FORMAT and the URL comes from the
        // CountryFlags setting, with {COUNTRY} replaced by the code in both.
        LottieManager.loadManagedImage(
            phoneFlag,
            String.format(SFConstants.FLAG_FILE_FORMAT, countryCode),
            NNSettings.NNSettingsUrl("CountryFlags").replace("{COUNTRY}", countryCode),
            NNSettings.NNSettingsInt("CountryFlagsDate")
        )
    }

    /**
     * These brace-wrapped keys match the formField values of server rows and are also used as
     * formData keys.
     */
    companion object {
        private const val FORM_FIELD_COUNTRY = "{COUNTRY}"
        private const val FORM_FIELD_COUNTRYCODE = "{COUNTRYCODE}"
        private const val FORM_FIELD_COUNTRYNAME = "{COUNTRYNAME}"
        private const val FORM_FIELD_PHONE = "{PHONE}"
        private const val FORM_FIELD_PHONECOUNTRY = "{PHONECOUNTRY}"

        /**
         * Read once, when the companion is initialised. validateValue returns it whenever a rule's
         * specific settings message is empty.
         */
        @JvmField
        val requiredTextErrorKey: String = NNSettings.NNSettingsString("FormValidationRequiredTextError")
    }
}
