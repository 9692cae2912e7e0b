/*
 * Hosts the reset-password form in Compose. onCreate reads a token from the launching intent, sets
 * the view model to RESET mode and starts its form. It then routes the view model's actions to
 * dialogs or toasts and renders ChangePasswordScreen. A successful reset also starts a basket load
 * and closes the screen once its dialog is confirmed.
 */
package com.norralix.android.account.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dialog.DialogController
import app.notifications.BasketLoader
import settings.NNSettingsString
import app.theme.BaseTheme
import app.util2.observeFlow
import app.util2.toast
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordAction
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordFormMode
import com.norralix.android.account.password.UpdatePasswordFormViewModel.UpdatePasswordFormState
import com.norralix.android.base.SFBridgeActivity

class ResetPasswordActivity : SFBridgeActivity() {

  private val viewModel: UpdatePasswordFormViewModel by viewModels {
    viewModelFactory { initializer { UpdatePasswordFormViewModel() } }
  }

  /**
   * Stays empty when the intent has no TOKEN extra, and is handed to the view model unchanged.
   */
  private var token = ""

  @Composable
  private fun RememberPasswordComposable() {
    val uiState by viewModel.updatePasswordUIState.collectAsState()
    BaseTheme {
      // Only the loading flag is taken from the collected UI state; the mode is fixed to RESET
      // here.
      ChangePasswordScreen(
        form = viewModel.form,
        state = UpdatePasswordFormState(isLoading = uiState.isLoading),
        type = UpdatePasswordFormMode.RESET,
        onEvent = viewModel::onEvent,
        onFormsEvent = viewModel::onFormsEvent
      )
    }
  }

  /**
   * A null or empty message falls back to the configured invalid-password text; the confirm button
   * closes the activity only when shouldClose is true.
   */
  private fun showMessage(message: String?, shouldClose: Boolean) {
    DialogController(this)
      .setMessage(
        message = message?.takeIf { it.isNotEmpty() }
          ?: NNSettingsString(
            key = "AccountResetPasswordInvalidPasswordMessage"
          )
      )
      .setPositiveButton(
        text = NNSettingsString(
          key = "DialogDefaultConfirmationButton"
        ),
        onTapped = { if (shouldClose) finish() }
      )
      .show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    token = intent.getStringExtra("TOKEN") ?: ""

    // Mode and token are set before the form starts and before the action observer or content is
    // attached.
    viewModel.type = UpdatePasswordFormMode.RESET
    viewModel.token = token
    viewModel.startForm("ResetPasswordForm")

    // Success messages close the screen when confirmed, a reset error leaves it open, and a
    // change-password error only shows a toast.
    observeFlow(viewModel.updatePasswordActions) { action ->
      when (action) {
        UpdatePasswordAction.Reset -> {
          showMessage(
            message = NNSettingsString(
              key = "AccountResetPasswordSuccessMessage"
            ),
            shouldClose = true
          )

          // Starts as soon as the dialog is shown, not when it is confirmed, with an empty
          // callback.
          BasketLoader.begin(
            isLoggedIn = true,
            callback = {}
          )
        }

        is UpdatePasswordAction.ResetError ->
          showMessage(action.error, shouldClose = false)

        UpdatePasswordAction.ChangePasswordSuccess ->
          showMessage(
            message = NNSettingsString(
              key = "AccountChangePasswordSuccessMessage"
            ),
            shouldClose = true
          )

        is UpdatePasswordAction.ChangePasswordError ->
          toast(action.message)

      }
    }

    setContentView(
      ComposeView(this).apply {
        setContent { RememberPasswordComposable() }
      }
    )
  }

  override fun backPressed() {
    finish()
  }

  companion object {

    /**
     * Returns null unless actionParts has a non-null third element, which becomes the TOKEN extra;
     * for example, (a, b, t) yields an intent carrying t, while (a, b) yields null.
     */
    fun createResetIntent(activity: Activity, vararg actionParts: String?) =
      actionParts.getOrNull(2)?.let {
        Intent(activity, ResetPasswordActivity::class.java)
          .putExtra("TOKEN", it)
      }
  }
}
