/*
 * Inputs from the login screen: typed email and password, spinner visibility, and back. It also
 * carries requests to validate the email, log in, or handle a forgotten password.
 */
package com.norralix.android.account.login

sealed interface LoginEvent {

    data class PasswordEntered(val password: String) : LoginEvent

    data class EmailEntered(val email: String) : LoginEvent

    data class ToggleSpinner(val show: Boolean) : LoginEvent

    data object BackPressed : LoginEvent

    data object ValidateEmailRequest : LoginEvent

    data object Login : LoginEvent

    data object ForgotPassword : LoginEvent
}
