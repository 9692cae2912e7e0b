/*
 * Extends LoginViewModel2 and keeps the login screen's view state in a StateFlow. It is built
 * through a Lifecycle ViewModel factory.
 */
package com.norralix.android.account.login

import addressform.FormsRepository
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import account.login.LoginViewState
import app.settings.EmailValidator

/**
 * View model for the [LoginActivity], holding the state of the login screen.
 */
class LoginViewModel(
    handle: Any?,
    formsRepository: FormsRepository,
    validateEmailUseCase: EmailValidator
) : LoginViewModel2(handle as? Context, formsRepository, validateEmailUseCase) {

    /**
     * The state starts from a default LoginViewState, and only this class can write to it.
     */
    private val mutableViewModelState = MutableStateFlow(LoginViewState())
    /**
     * Collectors get a read-only view of the same state.
     */
    val viewModelState = mutableViewModelState.asStateFlow()

    /**
     * Copying the current state changes only showSpinner, and update applies that change
     * atomically.
     */
    override fun toggleSpinner(show: Boolean) = mutableViewModelState.update { it.copy(showSpinner = show) }

    companion object {
        fun createLoginActivityViewModelFactory(handle: Any?, formsRepository: FormsRepository, validateEmailUseCase: EmailValidator, viewType: LoginViewType): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The view type is applied right after construction, before the factory hands the
                // view model to its caller.
                LoginViewModel(handle, formsRepository, validateEmailUseCase).also { it.setViewType(viewType) }
            }
        }
    }
}
