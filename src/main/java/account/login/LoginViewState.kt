/*
 * Login screen state holding a single spinner flag, off by default.
 */
package account.login

data class LoginViewState(val showSpinner: Boolean = false) {
	override fun toString(): String = "LoginActivityViewModelState(showSpinner=$showSpinner)"
}
