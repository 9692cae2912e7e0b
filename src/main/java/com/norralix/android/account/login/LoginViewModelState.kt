/*
 * Holds the whole screen state as one immutable value; defaults describe a fresh primary-stage
 * login with no input, no errors and no loading.
 */
package com.norralix.android.account.login

import account.login.LoginError
import account.LoginStage
import account.SecondaryLoginType

data class LoginViewModelState(
    val email: String = "",
    val emailError: Boolean = false,
    val isLoading: Boolean = false,
    val password: String = "",
    val passwordState: LoginError? = null,
    val loginStage: LoginStage = LoginStage.PRIMARY,
    val secondaryLoginType: SecondaryLoginType = SecondaryLoginType.LOGIN,
    val userLoggedIn: Boolean = false,
    val viewType: LoginViewType = LoginViewType.Standard
)
