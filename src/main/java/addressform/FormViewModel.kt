/*
 * Drives a form screen whose layout comes from the repository. startForm resets all state and
 * calls fetchForm. A successful response goes through handleFormResponse, which stores fullForm,
 * publishes either filtered or unfiltered sections, then seeds field values. A failure shows a
 * toast and raises goBack. Field values, errors, goBack and the visible sections all live in one
 * StateFlow that is changed only by copy-on-update, while subclasses supply showToast, processForm
 * and toggleSpinner. fullForm is lateinit, so currentForm, validationClass and prepopulate must
 * run only after a successful response.
 */
package addressform

import androidx.lifecycle.ViewModel
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.Section
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import settings.NNSettingsString
import timber.log.Timber
import app.tracking.AnalyticsTrackingDelegate
import app.shop.filter.FormValidator

abstract class FormViewModel(
    val repository: FormsRepository,
) : ViewModel() {

    private val _formsState = MutableStateFlow(FormsViewModelState())
    val formsViewModelState: StateFlow<FormsViewModelState> = _formsState.asStateFlow()
    /**
     * Only applyFormFilters fills this, and startForm empties it. While it stays empty, currentForm falls back to the
     * unfiltered fullForm.form.
     */
    private var sections: List<Section> = listOf()
    val contentFilterManager: ContentFilterStore by lazy { ContentFilterStore() }
    lateinit var fullForm: FullForm
    var localLocation: String = ""
    var lastUpdated: Long = 0L
    var hasFilters = false
    val usesLayoutValidation: Boolean = true

    fun getFormDataValue(formField: String): String? {
        return _formsState.value.formData[formField]?.value
    }

    open fun startForm(apiKey: String, hasFilters: Boolean = false) {
        // Resetting before the fetch stops values and errors from an earlier form carrying over,
        // and clearing sections makes currentForm fall back to the new unfiltered form.
        _formsState.value = FormsViewModelState() // reset the state
        sections = listOf()
        toggleSpinner(true)
        this.hasFilters = hasFilters

        repository.fetchForm(
            apiKey,
            localLocation = localLocation,
            lastUpdated = lastUpdated,
            success = {
                handleFormResponse(it)
            },
            failure = {
                handleFormError(it)
            }
        )
    }

    open fun handleFormError(e: Throwable? = null) {
        val errorMessage = NNSettingsString("FormLoadingErrorMessage", "There was a problem loading this form, please try again later")
        showToast(
            errorMessage
        )

        Timber.d("Not_Reached. Didn't make it : ${e?.message ?: "no error message"}")
        // The exception is logged only when a throwable is given; a null error still shows the
        // toast and sets goBack.
        e?.let { AnalyticsTrackingDelegate.logException("form_loading_error", it) }
        // goBack stays true until a ClearGoBack event resets it.
        _formsState.update { it.copy(goBack = true) }

        toggleSpinner(false)
    }

    open fun handleFormResponse(response: FullForm) {
        fullForm = response
        if (hasFilters) {
            applyFormFilters(response)
        } else {
            fillLayout(fullForm.form)
        }

        // Prepopulation runs after layout and reads fullForm.form, so rows removed by filtering
        // still get a formData entry.
        prepopulate()
    }

    open fun postcodeFieldClicked() {
    }

    open fun prepopulate() {
        populateSection(fullForm.form)
    }

    open fun applyFormFilters(responseFullForm: FullForm) {
        // Filtering happens at two levels: first the list of sections, then the rows inside each
        // surviving section.
        val filtered = contentFilterManager.filterContent(responseFullForm.form)
        val filteredSections = mutableListOf<Section>()
        filtered.onEach { section ->
            section.copy(rows = contentFilterManager.filterContent(section.rows)).let {
                filteredSections.add(it)
            }
        }
        fullForm = responseFullForm
        sections = filteredSections
        fillLayout(filteredSections)
    }

    protected open fun fillLayout(rows: List<Section>) {
        _formsState.update { it.copy(sections = rows) }
        toggleSpinner(false)
    }

    abstract fun showToast(message: String)
    abstract fun processForm()
    abstract fun toggleSpinner(show: Boolean)

    open fun preSubmissionChecksSuccess(): Boolean {
        var submissionHasError = false
        val errorString = StringBuilder()
        // The map starts from the existing errors, so a field that now passes keeps its old error
        // here; such errors are cleared only by field edits or updateFormDataFields.
        val errorsMap = _formsState.value.formErrors.toMutableMap()
        currentForm.flatMap { it.rows }.forEach {
            val fieldText = formData[it.formField]?.value?.trim() ?: ""
            // Only the first failing rule per row is reported, and a blank message counts as a
            // pass. A row with no stored value is checked as the empty string.
            validationClass.passesValidation(it, fieldText, firstMatchOnly = true)?.takeIf { it.isNotBlank() }?.let { error ->
                if (usesLayoutValidation) {
                    errorsMap[it.formField] = error
                } else {
                    errorString.append("$error\n")
                }
                submissionHasError = true
            }
        }
        if (usesLayoutValidation) {
            updateErrors(errorsMap)
        }
        // With layout validation on, errorString stays empty and no toast is shown; errors reach
        // the UI through formErrors.
        if (errorString.isNotEmpty()) {
            showToast(errorString.toString().trim())
        }
        return !submissionHasError
    }

    fun updateErrors(errorsMap: MutableMap<String, String>) {
        _formsState.update { it.copy(formErrors = errorsMap) }
    }

    open fun updateFormData(formField: String?, label: String, value: String) {
        // Rows without a formField cannot be stored. A repeated key replaces the earlier label and
        // value.
        if (formField.isNullOrEmpty()) return

        _formsState.update { state ->
            val updated = state.formData.toMutableMap().apply {
                put(formField, CustomFormValues(label, value))
            }
            state.copy(formData = updated)
        }
    }

    fun updateFormDataFields(fieldMap: Map<String, String?>) {
        _formsState.update { state ->
            // Entries without a value are skipped
            val updated = fieldMap.mapNotNull { entry ->
                entry.value?.let { value ->
                    val label = state.formData[entry.key]?.label ?: ""
                    entry.key to CustomFormValues(label, value)
                }
            }.toMap()
            // For example, formData {a: ("City","x")} with fieldMap {a:"y", b:null, c:"z"} gives
            // a=("City","y") and c=("","z"). Errors for a and c are removed, while b is left
            // untouched in both maps.
            state.copy(formData = state.formData + updated, formErrors = state.formErrors - updated.keys)
        }
    }

    fun updateFormError(formField: String, errorMessage: String) {
        _formsState.update { state ->
            state.copy(formErrors = state.formErrors + (formField to errorMessage))
        }
    }

    private fun clearFormError(formField: String) {
        _formsState.update { state ->
            state.copy(formErrors = state.formErrors - formField)
        }
    }

    val formData: Map<String, CustomFormValues>
        get() = _formsState.value.formData

    fun resetFormState() {
        _formsState.value = FormsViewModelState()
    }

    /**
     * Values already in formData win. Otherwise a checkbox gets its checked or unchecked value
     * from defaultCheckboxState, and any other row gets empty label and value, so every row has an
     * entry. For example, a checkbox with a blank selectedValue, defaultCheckboxState true and no
     * stored value becomes "true" with an empty label.
     */
    open fun populateSection(formRows: List<Section>?) {
        formRows?.flatMap { it.rows }?.forEach {
            val (label, value) = if (it.type == "CHECKBOX") {
                val checkedValue = it.selectedValue?.takeIf { selected -> selected.isNotBlank() } ?: "true"
                val uncheckedValue = it.unselectedValue?.takeIf { unselected -> unselected.isNotBlank() } ?: "false"
                "" to (formData[it.formField]?.value ?: if (it.defaultCheckboxState) checkedValue else uncheckedValue)
            } else {
                (formData[it.formField]?.label ?: "") to (formData[it.formField]?.value ?: "")
            }
            updateFormData(it.formField, label, value)
        }
        toggleSpinner(false)
    }

    fun filterFormData(keysToKeep: List<String>) {
        _formsState.update { state ->
            val updated = state.formData.filterKeys { keysToKeep.contains(it) }
            state.copy(formData = updated)
        }
    }

    val currentForm: List<Section>
        get() = if (sections.isEmpty()) fullForm.form else sections

    val validationClass: FormValidator
        get() = FormValidator(formData, fullForm.form)

    open fun onFormsEvent(event: FormEvent) {
        when (event) {
            is FormEvent.FieldValueChange -> {
                updateFormData(event.formRow.formField, event.label, event.value)
                // Any change to a field clears that field's error, so the error shows again only
                // at the next preSubmissionChecksSuccess.
                clearFormError(event.formRow.formField)
            }

            is FormEvent.FieldEdited -> {
                // FieldEdited empties the stored value but keeps the field's label.
                updateFormData(event.formField, formData[event.formField]?.label ?: "", "")
                clearFormError(event.formField)
            }

            FormEvent.PostcodeFieldClicked -> postcodeFieldClicked()
            FormEvent.Submit -> processForm()
            FormEvent.ClearGoBack -> _formsState.update { it.copy(goBack = false) }
        }
    }

    data class FormsViewModelState(
        val formData: Map<String, CustomFormValues> = emptyMap(),
        val formErrors: Map<String, String> = emptyMap(),
        val goBack: Boolean = false,
        val sections: List<Section> = emptyList()
    )

    sealed interface FormEvent {
        data object Submit : FormEvent
        data object PostcodeFieldClicked : FormEvent
        data class FieldValueChange(val formRow: FormRow, val label: String, val value: String) : FormEvent
        data class FieldEdited(val formField: String) : FormEvent
        data object ClearGoBack : FormEvent
    }

    companion object {
        fun rowIsEditText(row: FormRow): Boolean {
            val editFields = listOf("CAPS", "DATE", "EMAIL", "NUMERIC", "NUMERIC_PASSWORD", "PASSWORD", "TEXT", "POSTCODE_LOOKUP")
            // The match is exact and case-sensitive against the row's type string.
            return editFields.contains(row.type)
        }
    }
}
