/*
 * Builds a form screen at run time from a FullForm requested through RequestBuilder, turning each
 * Section and its FormRow entries into row views inside formLayout, and keeps entered values in
 * formData keyed by each row's formField. startForm or reloadForm sends the request with this
 * fragment as listener; onResponse stores the form, runs it through the content filters when
 * asked, fills the layout, then prepopulates the views. Row views call back through
 * FormFieldCallbacks for date, option and postcode pickers, and results land in formData via
 * updateFormData. Before submission, preSubmissionChecksSuccess runs the validator over every row
 * of currentForm and reports errors on the row views, found by their formField tag, or in a toast.
 */
package com.cyrolor.framework.nnforms.form

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.Option
import com.cyrolor.framework.nnforms.form.model.OptionsItem
import com.cyrolor.framework.nnforms.form.model.PostcodeResponse
import com.cyrolor.framework.nnforms.form.model.PostcodeRow
import com.cyrolor.framework.nnforms.form.model.Section
import com.cyrolor.framework.nnforms.form.views.CheckBoxView
import com.cyrolor.framework.nnforms.form.views.DatePickerView
import com.cyrolor.framework.nnforms.form.views.FieldEntryView
import com.cyrolor.framework.nnforms.form.views.FooterView
import com.cyrolor.framework.nnforms.form.views.HeaderView
import com.cyrolor.framework.nnforms.form.views.LabelView
import com.cyrolor.framework.nnforms.form.views.OptionsEditTextView
import com.cyrolor.framework.nnforms.form.views.PostCodeLookUpView
import formsupport.AddressSelectListener
import formsupport.DismissListener
import formsupport.FormErrorListener
import formsupport.FormRowView
import app.shop.filter.FormValidator
import formsupport.MonikerListener
import formsupport.OptionClickListener
import formsupport.OptionsAdapter
import formsupport.PostcodeListener
import listeners.FormFieldCallbacks
import listeners.ResponseListener
import logging.logException
import request.RequestBuilder
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.util2.toast
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import org.json.JSONObject

/**
 * Subclasses must supply showProgressBar and dismissProgressBar, and may swap any of the open row
 * view factories to change how a row type is drawn.
 */
abstract class FormsFragment : Fragment(), ResponseListener<FullForm>, FormFieldCallbacks, FormHelperInterface {

    /**
     * Assigned in onCreateView; fillLayout, inflateRow and every view lookup read it, so none of
     * them may run before the view is created.
     */
    lateinit var formLayout: LinearLayout
    /**
     * Set by onResponse and applyFormFilters; currentForm, prepopulate and validationClass read
     * it, so they throw if used before the first response.
     */
    lateinit var fullForm: FullForm
    open var isManual: Boolean = false

    //Publicly accessible
    open var filteredForm: List<Section> = emptyList()
    /**
     * Holds one entry per formField, including fields whose rows were filtered out, and is shared
     * with the validator, which receives the same map.
     */
    open val formData: MutableMap<String, CustomFormValues> = mutableMapOf()

    //Public overrides
    open val validationClass: FormValidator by lazy {
        // Built once on first access from the form held at that moment; a later response that
        // replaces fullForm keeps this same validator instance.
        return@lazy FormValidator(formData, fullForm.form)
    }
    open val contentFilterManager: ContentFilterStore by lazy { ContentFilterStore() }
    open var formUrl: String = ""
    /**
     * Recorded by startForm and reloadForm and read in onResponse to choose between the filtered
     * and unfiltered layout.
     */
    private var usesFilters: Boolean = false
    /**
     * True shows each error on its own row view; false collects errors into one toast and makes
     * passesValidation skip its callback.
     */
    open val usesLayoutValidation: Boolean = true
    open val returnSingleError: Boolean = true
    /**
     * When non-empty, startForm passes this location and lastUpdated to the request through
     * managed().
     */
    var localLocation: String = ""
    var lastUpdated: Long = -1

   /**
    * Appends an asterisk and colours and bolds only that last character; for "Name" with hasSpace
    * true the label is "Name *", length 6, so both spans cover index 5 to 6. A colour of 0 selects
    * a fixed default colour.
    */
   override fun addAsterisk(content: String, colour: Int, hasSpace: Boolean): SpannableString {
        val fullLabel = if (hasSpace) "$content *" else "$content*"
        val c = if (colour == 0) Color.parseColor("#F660AB") else colour
        val spannableString = SpannableString(fullLabel)
        spannableString.setSpan(ForegroundColorSpan(c), spannableString.length -1, spannableString.length, NO_FLAGS)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), spannableString.length -1, spannableString.length, NO_FLAGS)
        return spannableString
    }

    abstract fun showProgressBar()

    abstract fun dismissProgressBar()

    /**
     * Handed to the date dialog as its start date; null leaves the choice to the dialog.
     */
    open fun getCustomDatePickerStartDate(): Date? {
        return null
    }


    /**
     * Changes the value only of an existing entry, so a key not yet in formData is not added;
     * populateSection calls updateFormData first so the entry exists.
     */
    open fun addValueToFormDataAndField(key : String, value : String) {
        formData[key]?.value = value
        // Row views are tagged with their formField, so the key finds the matching view; a missing
        // or non-FormRowView view is skipped.
        val formRowView = formLayout.findViewWithTag<View>(key) as? FormRowView?
        formRowView?.setValueFromForm(value)
    }

    /**
     * Filters whole sections first, then the rows of each surviving section, keeping the
     * unfiltered form in fullForm and the filtered one in filteredForm, which currentForm prefers.
     */
    open fun applyFormFilters(responseFullForm: FullForm) {
        val filteredFormData = contentFilterManager.filterContent(responseFullForm.form).map { s ->
            val filteredRows = contentFilterManager.filterContent(s.rows)
            return@map s.copy(rows = filteredRows)
        }
        this.fullForm = responseFullForm
        this.filteredForm = filteredFormData
        // An empty filtered list makes fillLayout return at once, leaving the existing views and
        // the progress bar as they are.
        fillLayout(filteredFormData, formLayout)
    }

    /**
     * Runs full validation on the trimmed value of every row and returns true if any row fails;
     * errors go to the rows or, in toast mode, into one newline-joined message.
     */
    open fun checkEmptyValues(): Boolean {
        val response = StringBuilder()
        val flatForm = currentForm
        val allRows = mutableListOf<FormRow>()
        for (row in flatForm) {
            allRows.addAll(row.rows)
        }
        var hasEmpty = false
        for (r in allRows) {
            val row: FormRow = r
            // A field with no entry in formData is validated as an empty string.
            val content = formData[row.formField]?.value?.trim()?.toString() ?: ""
            val error = validationClass.passesValidation(row, content, returnSingleError)
            if (error != null) {
                if (usesLayoutValidation) {
                    setIndividualRowErrors(row.formField, error)
                } else {
                    response.append(error).append("\n")
                }
                hasEmpty = true
            }
        }
        if (response.isNotEmpty() && !usesLayoutValidation) {
            // Drops only the final separator so the toast has no trailing blank line.
            val responseToDisplay = StringBuilder(response.removeSuffix("\n"))
            toast(responseToDisplay.toString())
        }
        return hasEmpty
    }

    /**
     * Like checkEmptyValues but with the untrimmed value and always toasting; an empty error
     * string counts as a pass.
     */
    open fun checkFieldsPassValidation(): Boolean {
        val response = StringBuilder()
        val flatForm = currentForm
        val allRows = mutableListOf<FormRow>()
        for (row in flatForm) {
            allRows.addAll(row.rows)
        }
        var responseContainsData = false
        for (r in allRows) {
            val row: FormRow = r
            val content = formData[row.formField]?.value ?: ""
            val validationString = validationClass.passesValidation(row, content, returnSingleError)
            if (validationString != null && validationString.isNotEmpty()) {
                response.append(validationString).append("\n")
                responseContainsData = true
            }
        }
        if (response.isNotEmpty()) {
            toast(response.removeSuffix("\n").toString())
        }
        return responseContainsData
    }

    /**
     * On a pick the dialog hands back two strings: formDate is stored in formData under the row
     * label, fieldDate is shown by the row view, then focus moves on if formLayout has a focused
     * child.
     */
    override fun datePickerSelected(row: FormRow, callback: ((String) -> Unit)) {
        val values = formData[row.formField]
        val listener = FormsDateAlertDialog.createInstance(row, values?.value , getCustomDatePickerStartDate(),
            { formDate, fieldDate ->
                updateFormData(row.formField, row.label, formDate)
                callback(fieldDate)
                formLayout.focusedChild?.let { goToNextField(it) }
            })
        listener.show(parentFragmentManager, "FORMS_FRAGMENT")
    }

    /**
     * Rows without a label are dropped from both lists together, so an index chosen in the dialog
     * picks the same row in address for AddressSelectListener.
     */
    open fun displayAddressList(response: PostcodeResponse) {
        var address: List<PostcodeRow> = emptyList()
        var addressList: Array<CharSequence> = emptyArray()
        response.rows?.let { rows ->
            address = rows.filter { it.label != null }
            for (result in address) {
                val label = result.label
                if (label != null) {
                    addressList += label
                }
            }
        }
        // A detached fragment has no activity for the dialog, so the method returns without
        // showing anything.
        val builder = if (isAdded) {
            AlertDialog.Builder(activity)
                    .setTitle("Select your postcode")
                    .setItems(addressList, AddressSelectListener(0, address, this@FormsFragment))
        } else {
            return
        }
        builder.create().show()
    }

    /**
     * Clears formLayout and rebuilds it from scratch: optional header, one row view per row,
     * optional footer for each section, then hides the progress bar.
     */
    open fun fillLayout(formRows: List<Section>, formLayout: LinearLayout) {
        if (!isAdded || formRows.isEmpty()) return
        formLayout.removeAllViews()
        for (section in formRows) {
            val sectionName: String = section.sectionName
            if (sectionName.isNotEmpty()) {
                formLayout.addView(getHeaderViewType(sectionName))
            }
            // Index of the last edit-text row in the section, or -1 if there is none
            val view = section.rows.listIterator(section.rows.size).let {
                var lastEditTextIndex = -1
                while (it.hasPrevious()) {
                    if (rowIsEditText(it.previous())) {
                        // After previous() the iterator sits before the returned element, so
                        // nextIndex() is that element's index; for rows TEXT, CHECKBOX, EMAIL,
                        // CHECKBOX the scan stops at EMAIL and yields 2.
                        lastEditTextIndex = it.nextIndex()
                        break
                    }
                }
                lastEditTextIndex
            }
            for ((index, row) in section.rows.withIndex()) {
                // Only the last edit-text row of the section is marked as last; with no such row
                // the index is -1 and no row is.
                val isLast = index == view
                inflateRow(row, isLast)
            }
            val sectionFooterString = section.sectionFooter
            if (sectionFooterString.isNotEmpty()) {
                formLayout.addView(getFooterViewType(sectionFooterString))
            }
        }
        dismissProgressBar()
    }

    open fun getCheckBox(row: FormRow, isLast: Boolean, helperInterface: FormHelperInterface): View {
        return CheckBoxView(formLayout.context).bindRow(row,isLast,helperInterface)
    }

    /**
     * Falls back to the unfiltered form whenever filtering produced nothing or was not used.
     */
    val currentForm: List<Section> get() = if (filteredForm.isNotEmpty()) filteredForm else fullForm.form

    open fun getCustomType(row: FormRow, isLast: Boolean, helperInterface: FormHelperInterface): View? {
        return null
    }

    open fun getDatePicker(row: FormRow, isLast: Boolean, helperInterface: FormHelperInterface): View {
        return DatePickerView(formLayout.context).bindRow(row, isLast,helperInterface)
    }

    open fun getEditText(row: FormRow, isLast: Boolean, helperInterface: FormHelperInterface): View {
        return FieldEntryView(formLayout.context).bindRow(row, isLast,helperInterface)
    }

    open fun getFooterViewType(sectionFooter: String): View {
        return FooterView(formLayout.context).bindSection(sectionFooter)
    }

    open fun getHeaderViewType(sectionName: String): View {
        return HeaderView(formLayout.context).bindSection(sectionName)
    }

    open fun getLabelViewType(row: FormRow, isLast: Boolean, helperInterface: FormHelperInterface): View? {
        return LabelView(formLayout.context).bindRow(row, isLast,helperInterface)

    }

    open fun getOptionViewType(row: FormRow, isLast: Boolean, helperInterface: FormHelperInterface): View {
        return OptionsEditTextView(formLayout.context).bindRow(row,isLast,helperInterface)
    }

    open fun getPostCodeLookUp(row: FormRow, isLast: Boolean,helperInterface: FormHelperInterface): View {
        return PostCodeLookUpView(formLayout.context).bindRow(row, isLast, helperInterface)
    }

    /**
     * Moves focus to the nearest focusable view below; if there is none, focus stays where it is.
     */
    open fun goToNextField(currentView: View) {
        val nextView = currentView.focusSearch(View.FOCUS_DOWN)
        nextView?.requestFocus()
    }

    /**
     * The label view is built for every row but added only when the row has a label;
     * POSTCODE_LOOKUP is matched before the edit-text check, so it gets the lookup view even
     * though rowIsEditText lists it.
     */
    open fun inflateRow(row: FormRow, lastIndex: Boolean) {
        getLabelViewType(row,lastIndex,this)?.let{
            if(row.label.isNotEmpty()) formLayout.addView(it)
        }
        when (row.type) {
            "POSTCODE_LOOKUP" -> formLayout.addView(getPostCodeLookUp(row, lastIndex,this))
            "CHECKBOX" -> formLayout.addView(getCheckBox(row, lastIndex,this))
            "OPTIONS" -> formLayout.addView(getOptionViewType(row,lastIndex,this))
            "DATE_PICKER" -> formLayout.addView(getDatePicker(row, lastIndex,this))
            else -> if (rowIsEditText(row)) {
                formLayout.addView(getEditText(row, lastIndex,this))
            } else {
                // Types the when and rowIsEditText do not know fall to getCustomType; a null
                // result adds nothing for that row.
                getCustomType(row, lastIndex, this)?.let {
                    formLayout.addView(it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the form screen and keep the container the rows are added to
        val view = inflater.inflate(2131558467, container, false)
        formLayout = view.findViewById(2131362449)
        return view
    }

    /**
     * Responses arriving after the fragment is detached are ignored; prepopulate runs after the
     * layout is filled so addValueToFormDataAndField can find each view by its tag.
     */
    override fun onResponse(response: FullForm) {
        if (!isAdded) return
        fullForm = response
        if (usesFilters) {
            applyFormFilters(response)
        } else {
            fillLayout(fullForm.form, formLayout)
        }
        prepopulate()
    }

    /**
     * Shows the configured loading error message and logs the throwable, only while attached.
     */
    override fun onErrorResponse(error: Throwable) {
        if (isAdded) {
            toast(NNSettingsString("FormLoadingErrorMessage"))
            logException(error)
        }
    }

    /**
     * Hook that lets a subclass replace how a chosen option is passed back to the row.
     */
    open fun optionAlertDialogClickListener(row: FormRow, callback: (Option) -> Unit): DialogInterface.OnClickListener? {
        return OptionClickListener(this, row, callback)
    }

    /**
     * Filters the row's options; if any option has an image, every option goes into an image
     * adapter with a null label shown as empty, otherwise a plain text list is built from the
     * labelled options.
     */
    override fun optionSelected(row: FormRow, callback: (Option) -> Unit) {
        var options: Array<CharSequence> = emptyArray()
        val optionsItems = mutableListOf<OptionsItem>()
        val filteredOptions = contentFilterManager.filterContent(row.options)
        val optionsContainsImages = filteredOptions.any { it.imageURL.isNotEmpty() }
        for (option in filteredOptions) {
            if (optionsContainsImages) {
                val newItem = OptionsItem(option.label ?: "",option.imageURL)
                optionsItems.add(newItem)
            } else {
                if (option.label != null) {
                    options += option.label
                }
            }
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(row.label)
        builder.setCancelable(true)
        if (optionsContainsImages) {
            builder.context?.let { context ->
                builder.setAdapter(
                    OptionsAdapter(context, optionsItems),
                    optionAlertDialogClickListener(row, callback)
                )
            }
        } else {
            builder.setItems(options, optionAlertDialogClickListener(row, callback))
        }
        // Registered for every dialog, whether closed by a choice or by cancelling.
        builder.setOnDismissListener(DismissListener(this, 0))
        builder.create().show()
    }

    /**
     * In toast mode the callback is never invoked, so row views get no inline result.
     */
    override fun passesValidation(row: FormRow, content: String, getSingleError: Boolean, callback: ((String?) -> Unit)) {
        if(!usesLayoutValidation) return
        callback(validationClass.passesValidation(row, content, getSingleError))
    }

    /**
     * Shows the progress bar, fills the moniker into the configured lookup URL and percent-encodes
     * each pipe as %7C; if encoding fails the URL is sent unchanged.
     */
    open fun performMonikerLookUp(moniker: String) {
        showProgressBar()
        var url = NNSettingsUrl("MonikerLookup", mapOf("{MONIKER}" to moniker))
        try {
            val pipeUrl = URLEncoder.encode("|", StandardCharsets.UTF_8.name())
            url = url.replace("|", pipeUrl)
        } catch (e: UnsupportedEncodingException) {
        }
        RequestBuilder.init(JSONObject::class.java).url(url)
                .listener(MonikerListener(this, 0))
                .errorListener(FormErrorListener(this, 1))
                .go()
    }

    /**
     * Writes an entry for every row into formData and pushes its value into the row view, keeping
     * any value already present.
     */
    open fun populateSection(section: List<Section>?) {
        section?.apply {
            forEach { sec ->
                sec.rows.forEach { row ->
                    if (row.type == "CHECKBOX") {
                        // A checkbox with no stored value takes its on or off value from
                        // defaultCheckboxState, falling back to "true" and "false"; with no
                        // selectedValue and a default of checked the field becomes "true".
                        val checkValOn = if (row.selectedValue.isNullOrEmpty()) "true" else row.selectedValue
                        val checkValOff = if (row.unselectedValue.isNullOrEmpty()) "false" else row.unselectedValue
                        val value = formData[row.formField]?.value ?: if (row.defaultCheckboxState) checkValOn else checkValOff
                        updateFormData(row.formField, "", value)
                        addValueToFormDataAndField(row.formField, value)
                    } else {
                        // Other rows keep any existing label and value, or get empty strings, so
                        // every row ends with an entry unless its formField is empty.
                        val label = formData[row.formField]?.label ?: ""
                        val value = formData[row.formField]?.value ?: ""
                        updateFormData(row.formField, label, value)
                        addValueToFormDataAndField(row.formField, value)
                    }
                }
            }
        }
    }

    /**
     * Reads the postcode from the fixed "{POSTCODE}" key, not from row.formField; an empty value
     * switches to manual entry instead of calling the lookup.
     */
    override fun postCodeLookUpSelected(row: FormRow) {
        if (formData["{POSTCODE}"]?.value.isNullOrEmpty()) {
            switchToManualAddressEntry()
        } else {
            val zipcode = formData["{POSTCODE}"]?.value ?: ""
            // Spaces are removed before substitution, so "12 34" is sent as "1234".
            val requestBuilder = RequestBuilder.init(PostcodeResponse::class.java).url(NNSettingsUrl("PostcodeLookup")).replacement("{zipcode}", zipcode.replace(" ", ""))
            requestBuilder.listener(PostcodeListener(0, this,row))
            requestBuilder.errorListener(FormErrorListener(this, 0))
            requestBuilder.go()
        }
    }

    /**
     * Stops at the first failing check, so the second check runs only when the first passes;
     * returns true only when every row passes.
     */
    open fun preSubmissionChecksSuccess(): Boolean {
        if (checkEmptyValues()) return false
        if (usesLayoutValidation) {
            if (setIndividualFieldsPassValidation()) return false
        } else if (checkFieldsPassValidation()) {
            return false
        }
        return true
    }

    open fun prepopulate() {
        populateSection(fullForm.form)
    }

    /**
     * Unlike startForm, shows no progress bar, keeps the stored formUrl and sends no managed()
     * location.
     */
    open fun reloadForm(formUrl: String, hasFilters: Boolean) {
        usesFilters = hasFilters
        val json = RequestBuilder.init(FullForm::class.java)
        json
            .url(formUrl)
            .listener(this)
            .errorListener(this).go()
    }

    /**
     * Lists the types drawn as text entry fields; fillLayout uses it to find the last entry field
     * of each section.
     */
    open fun rowIsEditText(row: FormRow): Boolean = when (row.type) {
        "NUMERIC","CAPS","DATE","TEXT","EMAIL","NUMERIC_PASSWORD","PASSWORD", "POSTCODE_LOOKUP"  -> true
        else -> false
    }

    /**
     * Validates every row of currentForm and puts each error on its own row view, returning true
     * if any row failed.
     */
    open fun setIndividualFieldsPassValidation(): Boolean {
        val rows = currentForm.flatMap {section-> section.rows }
        var responseContainsData = false
        for (row in rows) {
            var value = formData[row.formField]?.value
            if (value == null) {
                value = ""
            }
            val validationString = validationClass.passesValidation(row, value, returnSingleError)
            if (validationString == null || validationString.isEmpty()) continue
            responseContainsData = true
            if (returnSingleError) {
                setIndividualRowErrors(row.formField, validationString)
            } else {
                // With several errors per row the joined text ends in a newline, removed before it
                // is shown.
                val removed = validationString.removeSuffix("\n")
                setIndividualRowErrors(row.formField, removed)
            }
        }
        return responseContainsData
    }

    /**
     * Does nothing when no view carries the tag or the view is not a FormRowView.
     */
    open fun setIndividualRowErrors(formField: String, error: String) {
        val layout = formLayout.findViewWithTag<View>(formField) as? FormRowView
        layout?.setLayoutError(error)
    }

    /**
     * Stores formUrl so switchToManualAddressEntry can reload the same form; retainInstance then
     * keeps this fragment instance across configuration changes.
     */
    open fun startForm(formUrl: String, hasFilters : Boolean = false) {
        showProgressBar()
        this.formUrl = formUrl
        usesFilters = hasFilters
        val r = RequestBuilder.init(FullForm::class.java).url(formUrl).listener(this).errorListener(this)
        if (localLocation.isNotEmpty()) r.managed(localLocation, lastUpdated)
        r.go()
        this.retainInstance = true
    }

    /**
     * Removing before adding leaves exactly one "manual" filter, and the reload runs with filters
     * on so applyFormFilters draws the manual-address version of the form.
     */
    open fun switchToManualAddressEntry() {
        isManual = true
        contentFilterManager.removeFilter("manual")
        contentFilterManager.addFilter("manual", "true")
        reloadForm(formUrl, true)
    }

    /**
     * A null or empty key is ignored; any other key has its whole entry replaced, label included.
     */
    override fun updateFormData(rowField: String?, label: String, value: String) {
        if (rowField == null || rowField.isEmpty()) return
        formData[rowField] = CustomFormValues(label, value)
    }

    companion object {
        /**
         * Passed as the span flags in addAsterisk.
         */
        const val NO_FLAGS = 0
    }
}
