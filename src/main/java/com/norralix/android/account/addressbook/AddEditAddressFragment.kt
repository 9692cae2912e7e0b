/*
 * Drives an address add/edit form built on SFFormsFragment. It loads address information and then
 * the form, wires custom rows and buttons to postcode lookup, toggling manual entry, delete and
 * submit. A postcode lookup calls the APIPostcodeLookup endpoint, may swap the country through
 * regex overrides read from Settings, and then either shows an address choice dialog or falls back
 * to manual entry. Submission gathers every field value into a map and passes it to
 * AddressBookActivity.
 */
package com.norralix.android.account.addressbook

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.updatePadding

import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.ApiRequest
import com.norralix.android.R
import com.norralix.android.account.addressbook.model.AddressBookEditResponse
import com.norralix.android.account.addressbook.model.AddressFormatResponse
import com.norralix.android.account.addressbook.model.AddressLookupResponse
import com.norralix.android.account.addressbook.model.CountryOverride
import com.norralix.android.account.addressbook.model.CountryOverrides
import com.norralix.android.base.SFFormsFragment
import com.norralix.android.forms.views.FormsHeaderView
import com.norralix.android.views.SFTextView

import app.util2.color
import app.util2.dpToPx
import app.util2.drawable
import app.util2.show

import app.session.getTypeface
import helpers.HelperInterface

import settings.Settings

/**
 * Handles the form for adding or editing address book entries
 */

class AddEditAddressFragment: SFFormsFragment() {

    //region Variables
    val countryOverrides = Settings.delegate.obj("AddressBookCountryOverrides", "", CountryOverrides::class.java)
    //endregion

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBaseFormBinding.bottomView.show()
        // The form is reloaded only from the completion callback, so it is built after the address
        // information call finishes.
        getAddressInformation(completion = { reloadForm(formUrl, override = true) })
    }
    //endregion


    //region Site Overrides
    override fun getCustomType(row: FormRow, isLast: Boolean, helperInterface: HelperInterface): View? {
        // Only the POSTCODE_LOOKUP_SWITCH row type is built here; every other type is left to the
        // superclass.
        if (row.type == "POSTCODE_LOOKUP_SWITCH") {
            // Returns null, so no row view is made, when the fragment has no view yet.
            val context = view?.context ?: return null
            val arrowView = SFTextView(context).apply {
                text = row.placeHolder
                typeface = getTypeface(context, 0, 1)
                setTextColor(context.color(R.color.textview_grey))
                textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END

                context.drawable(R.drawable.icn_right_arrow)?.let {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
                }

                compoundDrawablePadding = dpToPx(5)

                updatePadding(top = dpToPx(20), bottom = dpToPx(20))

                // Tapping this row toggles manual entry; it does not start a lookup.
                setOnClickListener {
                    switchToManualAddressEntry()
                }
            }

            return arrowView
        }

        return super.getCustomType(row, isLast, helperInterface)
    }



    /**
     * The delete button reads EDIT_INFO and ADDRESS_ID from the arguments. These are only present
     * when newInstance got both values, so in add mode both are null.
     */
    override fun getButton(row: FormRow) = super.getButton(row)?.apply {
        setOnClickListener {
            (activity as AddressBookActivity).deleteAddress(AddressBookAdapter.getDeleteItem(arguments?.getParcelable("EDIT_INFO"), arguments?.getString("ADDRESS_ID")).addressID)
        }
    }

    /**
     * The CTA button gets the rounded white background when that drawable resolves, and submits
     * through the companion's submitAddressForm.
     */
    override fun getCtaButton(row: FormRow) = super.getCtaButton(row)?.apply {
        context?.drawable(R.drawable.background_rounded_forms_white_button)?.let {
            background = it
        }

        setOnClickListener {
            submitAddressForm(this@AddEditAddressFragment)
        }
    }

    override fun postCodeLookUpSelected(row: FormRow) {
        // A missing or blank postcode skips the lookup and falls through to manual entry at the
        // end.
        val postCode = getFormDataValue("{POSTCODE_LOOKUP}")?.takeIf { !it.isBlank() }
        if (postCode != null) {
            var countryCode = getFormDataValue("{COUNTRY}")
            var postcodeLookupCode = ""

            // With an override matched by postcode, countryCode becomes the override's
            // defaultCountryCode only if that is non-empty and the selected country equals the
            // override's countryCode. For example, selected "AA" with override {countryCode "AA",
            // defaultCountryCode "BB"} looks up with "BB"; selected "CC" stays "CC".
            countryCode?.let {
                val override = findCountryOverride(postCode)
                if (override != null) {
                    countryCode = override.defaultCountryCode.takeIf { overrideCode ->
                        overrideCode.isNotEmpty() && it == override.countryCode
                    } ?: countryCode
                }
                // postcodeLookupCode stays empty when no country is selected or no country list
                // entry has a matching countryCode.
                postcodeLookupCode = countryInformation?.countryList?.values?.firstOrNull { it.countryCode.equals(countryCode) }?.postcodeLookupCode.orEmpty()
            }
            // The progress bar is hidden in both the success and the error callback.
            showProgressBar()
            val request = ApiRequest(AddressLookupResponse::class.java)
                .apiKey("APIPostcodeLookup")
                .replacements(
                    mapOf(
                        Pair("{POSTCODE}", postCode),
                        Pair("{ISOCODE}", postcodeLookupCode)
                    )
                )
                .listener {
                    hideProgressBar()
                    // A null or empty address list goes straight to manual entry instead of
                    // showing an empty dialog.
                    if (it.addresses.isNullOrEmpty()) {
                        switchToManualAddressEntry()
                    } else {
                        showAddressDialog(this@AddEditAddressFragment, it)
                    }
                }.errorListener {
                    // On error the message is toasted only if present, and manual entry is
                    // switched to either way.
                    hideProgressBar()
                    if (it != null) {
                        showToast(it)
                    }
                    switchToManualAddressEntry()
                }.go()
            // A non-null request returns and leaves the outcome to the callbacks; a null one falls
            // through to manual entry at once.
            if (request != null) return

        }

        switchToManualAddressEntry()
    }

    /**
     * Fills the address fields from the chosen lookup result, then switches to manual entry
     */
    private fun mapAddressLookupResponse(response: AddressFormatResponse) {
        // The country is taken from the first address map holding "country" and matched
        // case-insensitively against the dialCodeCountryList keys.
        val countryEntry = countryInformation?.dialCodeCountryList?.entries?.firstOrNull { entry ->
            entry.key.equals(response.address?.firstOrNull { it.containsKey("country") }?.getValue("country"), ignoreCase = true)
        }
        // Each field uses the first map in the list that holds its key. A key absent from every
        // map leaves that form value unchanged.
        response.address?.firstOrNull { it.containsKey("addressLine1") }?.getValue("addressLine1")?.let {
            updateFormData("{ADDRESS1}", "", it)
        }
        response.address?.firstOrNull { it.containsKey("addressLine2") }?.getValue("addressLine2")?.let {
            updateFormData("{ADDRESS2}", "", it)
        }
        response.address?.firstOrNull { it.containsKey("locality") }?.getValue("locality")?.let {
            updateFormData("{CITY}", "", it)
        }
        response.address?.firstOrNull { it.containsKey("postalCode") }?.getValue("postalCode")?.let {
            updateFormData("{POSTCODE}", "", it)
        }
        response.address?.firstOrNull { it.containsKey("province") }?.getValue("province")?.let {
            updateFormData("{COUNTY}", "", it)
        }
        // Both country fields are always written; when no country matched they become empty
        // strings.
        updateFormData("{COUNTRY}", countryEntry?.key.orEmpty(), countryEntry?.value?.countryCode.orEmpty())
        updateFormData("{COUNTRYCODE}", "", countryEntry?.value?.countryCode.orEmpty())
        // Because switchToManualAddressEntry toggles, this flips the layout and reloads it with
        // the filled values.
        switchToManualAddressEntry()
    }

    /**
     * If overrides have been set up and the requestedPostcode matches
     * return the overrides for the requested country
     */
    fun findCountryOverride(requestedPostcode: String): CountryOverride? {
        // Returns the first override whose regex matches anywhere in the upper-cased postcode.
        // Returns null when there are no overrides or none match.
        return countryOverrides?.countries?.firstOrNull {
            Regex(it.regex).containsMatchIn(requestedPostcode.uppercase())
        }
    }

    override fun switchToManualAddressEntry() {
        // The flag is flipped, not set, so every call alternates between the lookup and manual
        // layouts. The old {MANUAL} filter is removed before the new one is added so only one
        // value is active.
        isManual = !isManual
        contentFilterManager.removeFilter("{MANUAL}")
        contentFilterManager.addFilter("{MANUAL}", isManual.toString())
        reloadForm(formUrl, override = true)
    }
    //endregion


    //region HelperInterface
    override fun getHeaderViewType(sectionName: String): FormsHeaderView {
        // Each section header is built from the form binding's context and bound to the section
        // name.
        return FormsHeaderView(fragmentBaseFormBinding.root.context).bindRow(sectionName)
    }
    //endregion


    //region Required Field Stuff
    /**
     * Returns the text unchanged, without an asterisk
     */
    override fun addAsterisk(content: String, colour: Int, hasSpace: Boolean): SpannableString {
        // Ignores colour and hasSpace, so required labels show no marker.
        return SpannableString(content)
    }
    //endregion

    //region Companion
    companion object {
        fun newInstance(editInfo: AddressBookEditResponse? = null, addressID: String? = null): AddEditAddressFragment {
            return AddEditAddressFragment().apply {
                // Arguments are set only when both editInfo and addressID are given; otherwise the
                // fragment has no arguments and opens in add mode.
                if (editInfo != null && addressID != null) {
                    arguments = bundleOf(
                        "EDIT_INFO" to editInfo,
                        "ADDRESS_ID" to addressID
                    )
                }
            }
        }

        /**
         * Submit the form to create/edit the delivery information
         */
        fun submitAddressForm(addressEntryFragment: AddEditAddressFragment) {
            // Nothing is sent when the pre-submission checks fail.
            if (addressEntryFragment.preSubmissionChecksSuccess()) {
                val returnMap = mutableMapOf<String, String>()
                // Rows from every section are flattened into one list so each field is visited
                // once per row.
                val allRows = addressEntryFragment.currentForm.map { it.rows }.flatten().toMutableList()

                // Rows with a blank formField are skipped. A TELEPHONE_PICKER row stores the dial
                // code and number joined, for example "+44" and "7000" give "+447000".
                allRows.filter { it.formField.isNotBlank() }.forEach {
                    if (it.type == "TELEPHONE_PICKER") {
                        //region Telephone Picker
                        returnMap[it.formField] = "${addressEntryFragment.currentDialCode}${addressEntryFragment.currentPhoneNumber}"
                        //endregion
                    } else {
                        returnMap[it.formField] = addressEntryFragment.getFormDataValue(it.formField).orEmpty()
                    }
                }

                // These keys are sent even when no row carries them, falling back to empty
                // strings.
                returnMap["{PHONECOUNTRY}"] = addressEntryFragment.getFormDataValue("{PHONECOUNTRY}").orEmpty()
                returnMap["{COUNTRYNAME}"] = addressEntryFragment.getFormDataValue("{COUNTRYNAME}").orEmpty()
                // A postcode matching an override replaces both {COUNTRYNAME} and {COUNTRY} with
                // the override's countryCode, overwriting the row values.
                addressEntryFragment.getFormDataValue("{POSTCODE}")?.let {
                    addressEntryFragment.findCountryOverride(it)?.countryCode?.let { country ->
                        returnMap["{COUNTRYNAME}"] = country
                        returnMap["{COUNTRY}"] = country
                    }
                }

                val addressID = addressEntryFragment.getFormDataValue("{ADDRESSID}")
                // isAddOrEdit starts true only when {ADDRESSID} holds a non-empty value.
                var isAddOrEdit = addressID != null && addressID.isNotEmpty()

                addressEntryFragment.getFormDataValue("{NICKNAME}")?.let {
                    // When an ID exists and the nickname is non-empty, both values are copied into
                    // the map.
                    if (it.isNotEmpty() && isAddOrEdit) {
                        isAddOrEdit = true
                        returnMap["{ADDRESSID}"] = addressEntryFragment.getFormDataValue("{ADDRESSID}").orEmpty()
                        returnMap["{NICKNAME}"] = addressEntryFragment.getFormDataValue("{NICKNAME}").orEmpty()
                    }
                }

                //region Address Lookup Hidden Field
                returnMap["{POSTCODE_LOOKUP}"] = addressEntryFragment.getFormDataValue("{POSTCODE}").orEmpty()
                //endregion
                returnMap["{ADDRESSID}"] = addressEntryFragment.getFormDataValue("{ADDRESSID}").orEmpty()
                // The flag passed to submitAddress ends up true only when {ADDRESSID} is
                // non-empty.
                isAddOrEdit = !addressID.isNullOrEmpty() && isAddOrEdit
                (addressEntryFragment.activity as AddressBookActivity).submitAddress(isAddOrEdit, returnMap)
            }
        }
    }
    //endregion
}
