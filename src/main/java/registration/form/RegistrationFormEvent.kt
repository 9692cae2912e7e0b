/*
 * Events a registration form view model accepts: start, a boolean selection, and submit.
 */
package registration.form

sealed interface RegistrationFormEvent {
    data object StartRegistrationForm : RegistrationFormEvent
    data class UnlockedSelected(val isPositiveSelected: Boolean) : RegistrationFormEvent
    data object FormSubmitClicked : RegistrationFormEvent
}
