/*
 * Drives a registration form on top of the shared form view model: onEvent routes start, selection
 * and submit events. processForm fills derived fields, validates, then posts the form data to the
 * account client. Subclasses supply the email and handle the result, and on success the email and
 * password are saved first.
 */
package registration.form

import account.login.AccountRestClient
import actions2.FilePaths
import addressform.FormViewModel
import addressform.FormsRepository
import app.currency.CountryManager
import app.session.CredentialsStore
import settings.NNSettingsBool
import settings.NNSettingsLong

abstract class RegistrationFormViewModel(formsRepository: FormsRepository) :
    FormViewModel(formsRepository) {
    abstract val email: String

    fun onEvent(event: RegistrationFormEvent) {
        when (event) {
            is RegistrationFormEvent.StartRegistrationForm -> {
                // Starting without an email takes the error path and never loads the form.
                if (email.isEmpty()) return handleFormError()

                resetFormState()
                localLocation = FilePaths.REGISTRATION_FORM_FILE
                lastUpdated = NNSettingsLong("RegistrationFormDate")
                startForm("RegistrationForm")
            }

            RegistrationFormEvent.FormSubmitClicked -> {
                processForm()
            }

            is RegistrationFormEvent.UnlockedSelected -> {
                updateFormData("{SIGNUP}", "", event.isPositiveSelected.toString())
            }
        }
    }

    override fun processForm() {
        updateFormData("{EMAIL}", "", email)

        // Defaults the signup flag to "false" when no selection event arrived.
        if (getFormDataValue("{SIGNUP}") == null) updateFormData("{SIGNUP}", "", "false")

        // Email and signup are set before the checks so validation sees them, and a failed check
        // stops before the spinner shows.
        if (!preSubmissionChecksSuccess()) return
        toggleSpinner(true)

        // Names are trimmed only after validation, so the checks see untrimmed values.
        updateFormData("{FIRSTNAME}", "", getFormDataValue("{FIRSTNAME}")?.trim() ?: "")
        updateFormData("{LASTNAME}", "", getFormDataValue("{LASTNAME}")?.trim() ?: "")

        if (NNSettingsBool("ShouldLowercaseUsernameForRegister")) {
            val currentEmail = getFormDataValue("{EMAIL}") ?: ""
            updateFormData("{EMAIL}", "", currentEmail.lowercase())
        }

        updateFormData("{CURRENCY}", "", CountryManager.currency)

        AccountRestClient.registerUser(formData, {
            CredentialsStore.setUserPrefs(formData.mapValues { it.value.value }, true, getFormDataValue("{EMAIL}").orEmpty(), getFormDataValue("{PASSWORD}").orEmpty())
            handleResponse(true)
        }, {
            handleResponse(false)
        })
    }

    abstract fun handleResponse(success: Boolean)
}
