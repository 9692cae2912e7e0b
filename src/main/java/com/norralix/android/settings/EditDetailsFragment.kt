package com.norralix.android.settings

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import bp.CountryProvider
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.base.SFFormsFragment
import com.norralix.android.forms.views.FormsHeaderView
import com.norralix.android.views.SFTextView
import fr.UserProfileStore

/**
 * Hosts the edit-details form, filling it from UserProfileStore and handing the edited values to
 * the host SettingsActivity.
 */
class EditDetailsFragment : SFFormsFragment() {

    /**
     * Set only between onAttach and onDetach; submitForm uses it to reach the host, so a detached
     * fragment submits nothing.
     */
    private var attachedContext: Context? = null

    /**
     * Returns the text unchanged, so required-field labels get no asterisk; colour and hasSpace
     * are ignored.
     */
    override fun addAsterisk(content: String, @ColorRes colour: Int, hasSpace: Boolean): SpannableString {
        return SpannableString(content)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prepopulate is passed as the callback rather than called directly, so the form is filled
        // only when getAddressInformation invokes it.
        getAddressInformation { prepopulate() }
    }

    override fun getButton(row: FormRow): SFTextView? {
        return super.getButton(row)?.apply {
            // Replaces any listener set by the base class; a null button passes through untouched.
            setOnClickListener { view -> submitForm() }
        }
    }

    /**
     * Prepopulates the form with the saved user details.
     */
    override fun prepopulate() {
        val loggedInUser = UserProfileStore

        currentPhoneNumber = loggedInUser.loadPhoneNumber()

        updateFormData("{TITLE}", "", loggedInUser.loadSalutation())
        updateFormData("{FIRSTNAME}", "", loggedInUser.loadFirstName())
        updateFormData("{LASTNAME}", "", loggedInUser.loadLastName())
        updateFormData("{PHONE}", "", currentPhoneNumber)
        updateFormData("{PHONECOUNTRY}", "", getPhoneCountryCode())
        updateFormData("{DIALCODE}", "", loggedInUser.loadPhonePrefix())

        // The base prepopulate runs last, after every value above has been set.
        super.prepopulate()
    }

    /**
     * Validates the form ([preSubmissionChecksSuccess]) and passes the entered details to the parent [SettingsActivity].
     */
    private fun submitForm() {
        // A failed check returns before names are trimmed or anything is sent.
        if (!preSubmissionChecksSuccess()) return

        // Trimmed names are written back because the map below reads from form data, e.g. " Ann "
        // is sent as "Ann".
        var firstname = getFormDataValue("{FIRSTNAME}")?.trim() ?: ""
        updateFormData("{FIRSTNAME}", "", firstname)
        var lastname = getFormDataValue("{LASTNAME}")?.trim() ?: ""
        updateFormData("{LASTNAME}", "", lastname)

        // Collect the value of every row that has a form field
        val profileToSubmit = mutableMapOf<String, String>()
        // Rows with a blank formField are skipped; a missing value is sent as "".
        currentForm.flatMap { it.rows }
            .filter { it.formField.isNotBlank() }
            .forEach { row -> profileToSubmit[row.formField] = getFormDataValue(row.formField) ?: "" }

        // Use the selected country code if there is one
        getFormDataValue("{PHONECOUNTRY}")?.takeIf { it.isNotBlank() }?.let { profileToSubmit["{PHONECOUNTRY}"] = it }
        // Without one, add the saved or default country code to the finished profile
        if (profileToSubmit["{PHONECOUNTRY}"].isNullOrBlank()) profileToSubmit["{PHONECOUNTRY}"] = getPhoneCountryCode()

        (attachedContext as? SettingsActivity)?.submitEditedDetails(profileToSubmit) // Pass the details back to be saved
    }

    override fun getHeaderViewType(sectionName: String) =
        FormsHeaderView(fragmentBaseFormBinding.root.context).bindRow(sectionName)

    /**
     * Returns the saved phone country if it is in the dial code country list,
     * otherwise the default country code.
     */
    fun getPhoneCountryCode(): String {
        // Falls back to the default code when countryInformation or its list is null, or the saved
        // country is not in the list.
        return countryInformation?.dialCodeCountryList?.values?.find { it.countryCode == UserProfileStore.loadPhoneCountry() }?.countryCode
            ?: CountryProvider.getCountryCode()
    }

    companion object
}
