/*
 * Drives an address entry form whose definition is fetched through the repository, with the
 * selected country substituted for {COUNTRY_CODE}, and refetched whenever the {COUNTRY} field
 * changes. A {MANUAL} content filter switches the form between lookup mode and manual entry. UI
 * state sits in one MutableStateFlow that is exposed read-only and updated by copying, so each
 * change is a whole new state value. Postcode lookups run in viewModelScope, and only the latest
 * one is tracked. startForm substitutes whatever country code is current, so the country chosen by
 * initAddressForm takes effect only if it is called first.
 */
package addressform

import androidx.lifecycle.viewModelScope

import app.currency.CountryManager
import app.mapping.RemoteConfig
import settings.NNSettings

import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.Option
import com.cyrolor.framework.nnforms.form.model.Section
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.settings.addressbook.model.AddEditAddressBookInformation
import com.norralix.android.settings.addressbook.model.Address
import com.norralix.android.settings.addressbook.model.AddressFormatResponse
import com.norralix.android.settings.addressbook.model.CountryOverrides

import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.comparisons.compareValues

abstract class AddressFormViewModel(
    val addressFormRestClient: AddressRestClient,
    formsRepository: FormsRepository
) : FormViewModel(formsRepository) {

    /**
     * Set only in updateManualState, so it always matches the value given to the {MANUAL} filter.
     */
    private var manual = false
    /**
     * The pending postcode lookup. It is cancelled before a new one starts and when the postcode
     * becomes null or too short, so only the latest input keeps a lookup running.
     */
    private var lookupJob: Job? = null
    var addressBookInfo: AddEditAddressBookInformation? = null
    internal val formState = MutableStateFlow(AddressFormUIState())
    val addressFormsUIState: StateFlow<AddressFormUIState> = formState.asStateFlow()

    /**
     * Starts as CountryManager.countryCode and is replaced by initAddressForm and by each country
     * selection.
     */
    private var selectedCountryCode: String = CountryManager.countryCode
    val countryCode: String
        get() = selectedCountryCode

    /**
     * Empty string while no dial code is selected.
     */
    val dialingCode: String
        get() = formState.value.addressDialingCode?.dialCode ?: ""

    /**
     * Read once at construction. While it is null, getIsoCode applies no overrides.
     */
    private val countryOverrides: CountryOverrides? =
            RemoteConfig.delegate.obj("AddressBookCountryOverrides", "", CountryOverrides::class.java)

    /**
     * Saved by startForm so that handleCountrySelection can refetch the same form. It stays empty
     * until startForm runs.
     */
    private var formApiKey: String = ""

    open fun initAddressForm(address: Address?) {
        // Editing an existing address opens in manual mode, while a new address (null) opens in
        // lookup mode.
        updateManualState(address != null)
        contentFilterManager.addFilter("{HIDE_ON_SETTINGS}", "false")
        selectedCountryCode = address?.country ?: CountryManager.countryCode
    }

    fun updateMappedFields(fieldMap: Map<String, String>) {
        updateFormDataFields(fieldMap)
    }

    // Maps the looked-up address parts onto the form's placeholder fields
    @Suppress("UNCHECKED_CAST")
    internal fun applyLookupToForm(response: AddressFormatResponse) {
        // Merges the response's list of maps into one map. If a key repeats, the later entry wins.
        val lookupFields = response.address.flatMap { it.entries }.associate { it.key to it.value }
        updateMappedFields(
                buildMap<String, String?> {
                    put("{ADDRESS1}", lookupFields["addressLine1"])
                    put("{ADDRESS2}", lookupFields["addressLine2"])
                    put("{CITY}", lookupFields["locality"])
                    put("{COUNTY}", lookupFields["province"])
                    put("{POSTCODE}", lookupFields["postalCode"])
                } as Map<String, String>
        )
        // Switches to manual mode and reapplies the filters at once, so the form reflects the new
        // {MANUAL} value.
        updateManualState(true, true)
    }

    // Resolves the postcode lookup code of the country the postcode belongs to
    internal fun getIsoCode(postcode: String): String {
        val upperCasePostcode = postcode.uppercase(Locale.ROOT)
        // Takes the first override whose regex occurs anywhere in the upper-cased postcode, since
        // it is a contains match rather than a full match. For example, "bt1 1aa" is tested as
        // "BT1 1AA".
        val override = countryOverrides?.countries?.firstOrNull { Regex(it.regex).containsMatchIn(upperCasePostcode) }
        // Uses the override's default only when that default is non-empty and the selected country
        // equals the override's countryCode. Otherwise the selected country is looked up.
        val lookupCountryCode = override?.defaultCountryCode
                ?.takeIf { it.isNotEmpty() && selectedCountryCode == override?.countryCode }
                ?: selectedCountryCode
        // Returns "" when there is no address book info, no matching country, or no lookup code.
        return addressBookInfo?.countryList?.values
                ?.firstOrNull { it.countryCode == lookupCountryCode }
                ?.postcodeLookupCode ?: ""
    }

    abstract fun clearRequiredFields()

    open fun handleFormReloadResponse(response: FullForm) {
        // fullForm is assigned first, because both the filter path and the layout path work from
        // it.
        fullForm = response
        if (hasFilters) {
            applyFormFilters(response)
        } else {
            fillLayout(fullForm.form)
        }
    }

    /**
     * A new country leaves manual mode and reloads the form with the stored api key, substituting
     * the new code for {COUNTRY_CODE}; the old country's fields are cleared before the reload,
     * which may set required fields of its own.
     */
    open fun handleCountrySelection(country: String, countryLabel: String) {
        // Stored before the fetch so that the substitution, and any dial code matching during the
        // reload, use the new country.
        selectedCountryCode = country
        updateManualState(false)
        toggleSpinner(true)
        repository.fetchForm(
                formApiKey,
                subs = mapOf("{COUNTRY_CODE}" to selectedCountryCode),
                success = {
                    clearRequiredFields()
                    handleFormReloadResponse(it)
                },
                failure = ::handleFormError
        )
    }

    /**
     * Open hook for the dial list's display text. The default is the option label, or "".
     */
    open fun formatDisplayCode(option: Option): String {
        return option.label ?: ""
    }

    override fun onFormsEvent(event: FormEvent) {
        // Only changes to the {COUNTRY} field trigger a reload, and every event is still passed to
        // super afterwards.
        if (event is FormEvent.FieldValueChange) {
            when (event.formRow.formField) {
                "{COUNTRY}" -> handleCountrySelection(event.value, event.label)
            }
        }
        super.onFormsEvent(event)
    }

    override fun populateSection(section: List<Section>?) {
        // Builds the dial code list before the superclass populates the sections.
        populateTelephonePicker(section)
        super.populateSection(section)
    }

    fun populateTelephonePicker(section: List<Section>?) {
        if (section == null) return

        val rows = section.flatMap { it.rows }
        // Only the first TELEPHONE_PICKER row is used. If there is none, the dial state is left
        // unchanged.
        val dialRow = rows.firstOrNull { it.type == "TELEPHONE_PICKER" } ?: return
        val countryCodes = dialRow.options.map { option ->
            val code = AddEditAddressBookCountryCode(option.value, option.label ?: "").apply {
                displayCode = formatDisplayCode(option)
            }
            code
        }
        formState.update {
            // Matches case-insensitively, so "gb" selects "GB". If nothing matches, the selection
            // becomes null.
            val selectedCode = countryCodes.firstOrNull { it.countryCode.equals(selectedCountryCode, ignoreCase = true) }
            // Sorted by country code rather than by label.
            it.copy(addressDialingCodeList = countryCodes.sortedWith(CountryCodeComparator()), addressDialingCode = selectedCode)
        }
    }

    fun onAddressEvent(event: AddressFormAction) {
        when (event) {
            // Flips the mode and reapplies the filters at once.
            AddressFormAction.ToggleFormFields -> updateManualState(!manual, true)
            is AddressFormAction.SetDialCode -> formState.update {
                it.copy(addressDialingCode = event.dialCode)
            }
            is AddressFormAction.PostcodeLookup -> {
                // The minimum length comes from settings and defaults to 2. With that default, "A"
                // cancels any pending lookup and clears the previous response instead of
                // searching.
                event.postcode?.let { postcode ->
                    if (postcode.length < NNSettings.NNSettingsInt(
                                    "AddressBookPostcodeMinSearchChar",
                                    2
                            )
                    ) {
                        lookupJob?.cancel()
                        formState.update { it.copy(addressLookupResponse = null) }
                        return
                    }
                    // The previous lookup is cancelled first, so a slower earlier request cannot
                    // keep running alongside the new one.
                    lookupJob?.cancel()
                    lookupJob = viewModelScope.launch {
                        performPostcodeLookup(this@AddressFormViewModel, postcode)
                    }
                } ?: run {
                    // A null postcode is handled the same way as one that is too short.
                    lookupJob?.cancel()
                    formState.update { it.copy(addressLookupResponse = null) }
                }
            }
            is AddressFormAction.AddressSelected -> {
                toggleSpinner(true)
                viewModelScope.launch {
                    // Hides the spinner itself once the request returns.
                    performAddressFormatLookup(this@AddressFormViewModel, event.formatUrl)
                }
            }
            is AddressFormAction.FormAction -> onFormsEvent(event.event)
        }
    }

    override fun postcodeFieldClicked() {
        // reset error on click
        formState.update { it.copy(addressLookupResponse = null) }
    }

    fun setAddressFormType(addressFormType: AddressFormType) {
        formState.update { it.copy(addressFormType = addressFormType) }
    }

    override fun startForm(apiKey: String, hasFilters: Boolean) {
        resetFormState()
        toggleSpinner(true)
        // Set before fetching, because handleFormResponse reads it.
        this.hasFilters = hasFilters
        formApiKey = apiKey
        repository.fetchForm(
                apiKey,
                localLocation = localLocation,
                lastUpdated = lastUpdated,
                subs = mapOf("{COUNTRY_CODE}" to selectedCountryCode),
                success = ::handleFormResponse,
                failure = ::handleFormError
        )
    }

    fun updateManualState(isManual: Boolean, updateForm: Boolean = false) {
        this.manual = isManual
        contentFilterManager.removeFilter("{MANUAL}")
        contentFilterManager.addFilter("{MANUAL}", manual.toString())
        // Without updateForm, the new value is only recorded, and it takes effect the next time
        // the filters are applied.
        if (updateForm) applyFormFilters(fullForm)
    }

    /**
     * Compares countryCode strings in their natural, case-sensitive order and ignores labels.
     */
    class CountryCodeComparator : Comparator<AddEditAddressBookCountryCode> {
        override fun compare(
                o1: AddEditAddressBookCountryCode,
                o2: AddEditAddressBookCountryCode
        ) = compareValues(o1.countryCode, o2.countryCode)
    }
}
