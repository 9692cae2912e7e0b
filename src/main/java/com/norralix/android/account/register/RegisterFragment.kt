/*
 * Builds the registration form and, when its button is tapped, tidies the entered values and sends
 * them to the registration service. onViewCreated points the form at a local file, a stored date
 * setting and a URL setting, then starts it. getButton makes any button the base class builds run
 * submitRegistration. That method trims the names, may lowercase the email, adds the currency and
 * copies the signup value into the marketing field before calling registerUser. On success
 * handleResponse tells the host RegisterActivity and puts a hashed username into the analytics
 * session.
 */
package com.norralix.android.account.register

import app.util2.toSHA256
import utils.getString
import app.util2.hideKeyboard
import session.UserSession
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.base.SFFormsFragment
import com.norralix.android.forms.views.FormsHeaderView
import com.norralix.android.views.SFTextView
import settings.NNSettingsBool
import settings.NNSettingsLong
import settings.NNSettingsUrl
import constants.FormFiles
import currency.CurrencyManager
import api.RegistrationService

/**
 * The [RegisterFragment] is the main fragment for the registration process.
 *
 * It uses the forms template library to build a dynamic form for the user to fill in.
 */
class RegisterFragment : SFFormsFragment() {

    // region Lifecycle
    // --------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are assigned before startForm is called, so they are already set when the
        // form starts.
        localLocation = FormFiles.REGISTRATION_FORM_FILE
        lastUpdated = NNSettingsLong("RegistrationFormDate")
        startForm(NNSettingsUrl("RegistrationFormURL"))
    }

    // endregion

    // region Private
    // --------------------------------------------------

    private fun submitRegistration() {
        // If the pre-submission checks fail, nothing else happens: no spinner is shown, no field
        // is changed and no request is sent.
        if (preSubmissionChecksSuccess()) {
            (activity as? RegisterActivity)?.showSpinner()
            hideKeyboard(activity, fragmentBaseFormBinding.formContent)
            // A missing value becomes an empty string, and a value such as "  Ann " is stored as
            // "Ann".
            updateFormData("{FIRSTNAME}", "", getFormDataValue("{FIRSTNAME}")?.trim() ?: "")
            updateFormData("{LASTNAME}", "", getFormDataValue("{LASTNAME}")?.trim() ?: "")

            // This runs only when the setting is on; a missing email is stored as an empty string.
            if (NNSettingsBool("ShouldLowercaseUsernameForRegister")) {
                updateFormData("{EMAIL}", "", getFormDataValue("{EMAIL}").orEmpty().lowercase())
            }

            updateFormData("{CURRENCY}", "", CurrencyManager.getCurrency())
            // The marketing field takes the signup field's raw value, or an empty string if there
            // is none.
            updateFormData("{MARKETING}", "", getFormDataValue("{SIGNUP}") ?: "")

            // On success, handleResponse runs; on failure, only the progress bar is dismissed.
            RegistrationService.registerUser(formData,
                { handleResponse() },
                { dismissProgressBar() }
            )
        }
    }

    // Called once the registration request succeeds
    private fun handleResponse() {
        // The callback can arrive after the fragment has been removed, and then the activity is
        // not touched at all.
        if (isAdded) {
            (activity as? RegisterActivity)?.onSuccessfulRegistration()
            dismissProgressBar()
            // The hashed stored username is used as the analytics user id
            Morelytics.updateSession(
                Options.Builder().userId(getString(UserSession.loadUsername()).toSHA256()).build()
            )
        }
    }

    // endregion

    // region Miscellaneous
    // --------------------------------------------------

    override fun updateFormData(rowField: String?, label: String, value: String) {
        if (rowField == "{SIGNUP}") {
            value.toBoolean() // Result is not used
        }
        // Every value, signup included, reaches the base class unchanged.
        super.updateFormData(rowField, label, value)
    }

    /**
     * The colour and hasSpace arguments are ignored, so labels are shown exactly as given, with no
     * asterisk added.
     */
    override fun addAsterisk(content: String, colour: Int, hasSpace: Boolean): SpannableString = SpannableString(content)

    /**
     * If the base class returns no button for the row, null is passed back and no listener is set.
     */
    override fun getButton(row: FormRow): SFTextView? = super.getButton(row)?.apply {
        setOnClickListener { submitRegistration() }
    }

    override fun getHeaderViewType(sectionName: String): FormsHeaderView {
        return FormsHeaderView(fragmentBaseFormBinding.root.context).bindRow(sectionName)
    }

    // endregion
}
