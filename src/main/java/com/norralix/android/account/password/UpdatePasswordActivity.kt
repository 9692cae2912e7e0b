package com.norralix.android.account.password

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordAction
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordAction.ChangeSuccess
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordAction.Error
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordAction.ResetSuccess
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordFormType
import com.norralix.android.base.SFBridgeActivity
import dialog.DialogBuilder
import app.util2.observeFlow
import settings.NNSettingsString
import tasks.BackgroundTask
import app.theme.BaseTheme

/**
 * Activity to update the password
 */
class UpdatePasswordActivity : SFBridgeActivity() {

    /**
     * The view model outlives configuration changes, yet type and token are set again from the
     * same intent in every onCreate.
     */
    private val viewModel: UpdatePasswordFormViewModel by viewModels {
        viewModelFactory { initializer { UpdatePasswordFormViewModel() } }
    }
    /**
     * Stays empty for the change form, since only the reset intent puts a token.
     */
    private var token = ""

    @Composable
    fun RememberPasswordComposable() {
        BaseTheme {
            // The navigation icon closes the screen the same way as the back action.
            UpdatePasswordFormScreen(onNavIconClick = { backPressed() }, onEvent = viewModel::onEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the token (empty if not passed)
        token = intent.getStringExtra("TOKEN").orEmpty()

        /**
         * The intent dictates the type of form:
         * Reset is when password is forgotten.
         * Change is when password is changed
         */
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The typed overload exists from API 34. Older versions use the deprecated call with a
            // safe cast, so a missing or mistyped extra falls back to RESET in both branches.
            intent.getSerializableExtra("UPDATE_PASSWORD_FORM_TYPE", UpdatePasswordFormType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("UPDATE_PASSWORD_FORM_TYPE") as? UpdatePasswordFormType
        } ?: UpdatePasswordFormType.RESET

        // Update the view model
        viewModel.setType(type)
        viewModel.setToken(token)

        // Collect the actions
        observeFlow(viewModel.updatePasswordActions, ::executeAction)

        // Remember password composable
        ComposeView(this).apply {
            setContent {
                RememberPasswordComposable()
            }
        }.run { setContentView(this) }
    }

    private fun executeAction(action: UpdatePasswordAction) {
        when (action) {
            // Success dialogs finish the activity on confirm, while errors leave the form open for
            // another attempt.
            ChangeSuccess -> showDialog(NNSettingsString("AccountChangePasswordSuccessMessage"), finishOnConfirm = true)
            ResetSuccess -> {
                showDialog(NNSettingsString("AccountResetPasswordSuccessMessage"), finishOnConfirm = true)
                BackgroundTask.begin(true) {}
            }
            is Error -> showDialog(action.error, finishOnConfirm = false)
        }
    }

    /**
     * Shows a [DialogBuilder] dialog with the given message
     *
     * @param message The message to show
     * @param finishOnConfirm Closes the activity when confirm button pressed
     */
    private fun showDialog(message: String?, finishOnConfirm: Boolean) {
        // A null or empty message falls back to the invalid-password text, so error dialogs never
        // appear blank.
        DialogBuilder(this)
            .setMessage(message?.takeIf { it.isNotEmpty() } ?: NNSettingsString("AccountResetPasswordInvalidPasswordMessage"))
            .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton")) { _, _ ->
                if (finishOnConfirm) finish()
            }.show()
    }

    override fun backPressed() = finish()

    /**
     * createResetIntent returns null when fewer than three parts are given or the third is null,
     * so callers must handle a missing intent.
     */
    companion object {

        /**
         * Creates a change password intent to launch the activity
         *
         * @param activity The [Activity] that will launch the activity
         * @return [Intent] The intent to launch the activity that will display the change password form
         */
        fun createChangeIntent(activity: Activity): Intent =
            Intent(activity, UpdatePasswordActivity::class.java)
                .putExtra("UPDATE_PASSWORD_FORM_TYPE", UpdatePasswordFormType.CHANGE)

        /**
         * Creates a reset password intent to launch the activity
         *
         * @param activity The [Activity] that will launch the activity
         * @param actionParts The action parts, the token being the third one
         * @return [Intent] The intent to launch the activity that will display the reset password form,
         * or null when there is no token
         */
        fun createResetIntent(activity: Activity, vararg actionParts: String?): Intent? =
            actionParts.getOrNull(2)?.let { token ->
                Intent(activity, UpdatePasswordActivity::class.java)
                    .putExtra("TOKEN", token)
                    .putExtra("UPDATE_PASSWORD_FORM_TYPE", UpdatePasswordFormType.RESET)
            }
    }
}
