package com.norralix.android.account.password

import account.login.AccountRestClient
import addressform.FormViewModel
import addressform.FormsRepository
import addressform.RestFormsRepository
import androidx.lifecycle.viewModelScope
import app.telnora.SubmissionStatus
import app.tracking.AnalyticsTrackingDelegate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.NNSettingsString

/**
 * Form view model behind the change password form (settings) and the reset password form (deep
 * link with a token). The form itself comes from the forms repository; submission goes to
 * [AccountRestClient.changePassword] or [AccountRestClient.resetPassword] depending on [type].
 */
class UpdatePasswordFormViewModel(
    repository: FormsRepository = RestFormsRepository
) : FormViewModel(repository) {

    /** Which request a submission makes. */
    var type: UpdatePasswordFormMode = UpdatePasswordFormMode.CHANGE

    /** Token from the reset link; stays empty for the change form. */
    var token: String = ""
        @JvmName("assignToken") set

    /** Loading and CTA status; the reset jobs move the status back to READY after a delay. */
    val uiState = MutableStateFlow(FormUiState())
    val updatePasswordUIState: StateFlow<FormUiState> = uiState.asStateFlow()

    /** The form data and errors the screens render. */
    val form: StateFlow<FormsViewModelState>
        get() = formsViewModelState

    val actionChannel = Channel<UpdatePasswordAction>(Channel.BUFFERED)
    val updatePasswordActions: Flow<UpdatePasswordAction> = actionChannel.receiveAsFlow()

    fun setType(formType: UpdatePasswordFormType) {
        type = when (formType) {
            UpdatePasswordFormType.RESET -> UpdatePasswordFormMode.RESET
            UpdatePasswordFormType.CHANGE -> UpdatePasswordFormMode.CHANGE
        }
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun onEvent(event: FormEvent) {
        when (event) {
            FormEvent.Submit -> processForm()
        }
    }

    override fun showToast(message: String) {
        actionChannel.trySend(UpdatePasswordAction.ChangePasswordError(message))
    }

    override fun toggleSpinner(show: Boolean) {
        uiState.update { it.copy(isLoading = show) }
    }

    override fun processForm() {
        // Nothing is sent while a required field is empty or invalid; the errors show on the form.
        if (!preSubmissionChecksSuccess()) return

        toggleSpinner(true)
        when (type) {
            UpdatePasswordFormMode.CHANGE -> changePassword()
            UpdatePasswordFormMode.RESET -> resetPassword()
        }
    }

    private fun changePassword() {
        uiState.update { it.copy(status = SubmissionStatus.SENDING) }
        AccountRestClient.changePassword(
            oldPassword = getFormDataValue("{OLD_PASSWORD}").orEmpty(),
            newPassword = getFormDataValue("{NEW_PASSWORD}").orEmpty(),
            confirmPassword = getFormDataValue("{CONFIRM_PASSWORD}").orEmpty(),
            success = {
                toggleSpinner(false)
                actionChannel.trySend(UpdatePasswordAction.ChangePasswordSuccess)
                viewModelScope.launch { ChangePasswordSuccessResetJob(this@UpdatePasswordFormViewModel).run() }
            },
            failure = { errorMessage ->
                toggleSpinner(false)
                actionChannel.trySend(
                    UpdatePasswordAction.ChangePasswordError(
                        errorMessage?.takeIf { it.isNotEmpty() } ?: NNSettingsString("AccountChangePasswordFailMessage")
                    )
                )
                viewModelScope.launch { ChangePasswordErrorResetJob(this@UpdatePasswordFormViewModel).run() }
            }
        )
    }

    private fun resetPassword() {
        AccountRestClient.resetPassword(
            newPassword = getFormDataValue("{PASSWORDNEW}").orEmpty(),
            userName = getFormDataValue("{USERNAME}").orEmpty(),
            token = token,
            success = {
                toggleSpinner(false)
                actionChannel.trySend(UpdatePasswordAction.Reset)
            },
            failure = { errorMessage ->
                toggleSpinner(false)
                AnalyticsTrackingDelegate.logError(
                    "reset_password_error",
                    mapOf("error_message" to "ResetPasswordNetworkCallFailed")
                )
                // A null message falls back to the configured reset-password failure message.
                actionChannel.trySend(
                    UpdatePasswordAction.ResetError(errorMessage ?: NNSettingsString("AccountResetPasswordFailMessage"))
                )
            }
        )
    }

    /** Type put in the launching intent. */
    enum class UpdatePasswordFormType {
        RESET,
        CHANGE
    }

    /** Which request the form submits. */
    enum class UpdatePasswordFormMode {
        RESET,
        CHANGE
    }

    /** State handed to the password screen. */
    data class UpdatePasswordFormState(
        val isLoading: Boolean = false
    )

    data class FormUiState(
        val isLoading: Boolean = false,
        val status: SubmissionStatus = SubmissionStatus.READY
    ) {
        val ctaStatus: SubmissionStatus
            get() = status
    }

    sealed interface FormEvent {
        data object Submit : FormEvent
    }

    sealed interface UpdatePasswordAction {
        data object Reset : UpdatePasswordAction
        data class ResetError(val error: String?) : UpdatePasswordAction
        data object ChangePasswordSuccess : UpdatePasswordAction
        data class ChangePasswordError(val message: String) : UpdatePasswordAction
    }
}
