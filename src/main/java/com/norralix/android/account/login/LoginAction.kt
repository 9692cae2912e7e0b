/*
 * One-shot outcomes sent to the login screen: toast text, failed email validation, or login or
 * registration success.
 */
package com.norralix.android.account.login

sealed interface LoginAction {

    data class ShowToast(val message: String) : LoginAction

    data object ValidateEmailFail : LoginAction

    data object LoginSuccess : LoginAction

    data object RegisterSuccess : LoginAction
}
