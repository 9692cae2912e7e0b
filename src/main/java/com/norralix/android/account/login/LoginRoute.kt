package com.norralix.android.account.login

import account.login.RegisterFormUI
import account.login.composable.LoginUI
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import forms.composable.FormsLayout

/**
 * Root of LoginActivity's content. The view model is the activity's own LoginViewModel (the
 * activity creates it with its factory before the first composition), so screen state, spinner,
 * registration form and both event streams all go to the same instance.
 */
@Composable
fun LoginRoute(loginViewModel: LoginViewModel = viewModel()) {
    val loginState by loginViewModel.loginViewModelState.collectAsStateWithLifecycle()
    val viewState by loginViewModel.viewModelState.collectAsStateWithLifecycle()
    val formsState by loginViewModel.formsViewModelState.collectAsStateWithLifecycle()

    LoginUI(
        loginState = loginState,
        loading = viewState.showSpinner,
        registerFormUI = {
            // The registration form fills its UNEDITABLETEXT rows with the email being registered.
            FormsLayout(
                formsUIState = formsState,
                onEvent = loginViewModel::onFormsEvent,
                formUIState = RegisterFormUI(formsState, loginState.email)
            )
        },
        uiEventCallback = { loginViewModel.onEvent(it) },
        registerFormCallback = { loginViewModel.onEvent(it) }
    )
}
