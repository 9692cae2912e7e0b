/*
 * Lets a user request a password reset. onCreate fills the labels from settings strings and
 * prefills the email from the intent extra. Both the keyboard action and the send button lead to
 * submitResetRequest. That method validates the trimmed address and shows a spinner. It then sends
 * APIAccountForgotPassword with the address substituted for {USERNAME}. Both callbacks hide the
 * spinner and pass the outcome to showMessageDialog, which closes the screen only after a
 * successful response is acknowledged.
 */
package com.norralix.android.account.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse
import com.norralix.android.base.SFBridgeActivity
import databinding.ActivityForgotPasswordBinding
import dialogs.AlertDialogBuilder
import app.util2.hideKeyboard
import logging.BreadcrumbLogger
import messages.snackbar
import com.norralix.android.ApiRequest
import settings.NNSettingsString

open class ForgotPasswordActivity : SFBridgeActivity() {

    companion object IntentFactory {
        /**
         * Builds the intent from routing action parts; the third part, when present, prefills the email.
         */
        fun createIntent(activity: Activity, vararg actionParts: String): Intent =
            Intent(activity, ForgotPasswordActivity::class.java).apply {
                // getOrNull returns null for fewer than three parts, so createIntent(a, "x", "y")
                // adds no extra and the field starts empty.
                actionParts.getOrNull(2)?.let { putExtra("email", it) }
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    val binding by lazy { ActivityForgotPasswordBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        BreadcrumbLogger.dropBreadCrumb(javaClass.simpleName, "Entered forgot password")

        with(binding) {
            signInForgotPasswordTextView.text = NNSettingsString("SignInForgotYourPasswordLabel")
            timeToMakeItRightTextView.text = NNSettingsString("AccountForgotPasswordSubtitle")
            enterUsernameText.hint = NNSettingsString("AccountSignInEmailPlaceholder")
            sendYourResetPasswordButton.text = NNSettingsString("AccountForgotPasswordSubmitButtonText")

            emailTextBox.setText(intent.getStringExtra("email"))
            emailTextBox.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEND
                ) {
                    submitResetRequest()
                }

                // Returns true for every editor action, including ones that do not submit, so all
                // of them count as handled.
                true
            }

            sendYourResetPasswordButton.setOnClickListener {
                submitResetRequest()
            }
        }
    }

    fun submitResetRequest() {
        hideKeyboard()

        val emailAddress = binding.emailTextBox.text.toString().trim()

        // A malformed address such as "name@" never reaches the network. It shows the snackbar
        // instead.
        if (Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            showSpinner()

            ApiRequest
                .init(GenericBackendScrapeResponse::class.java)
                .apiKey("APIAccountForgotPassword")
                .replacement("{USERNAME}", emailAddress)
                .listener {
                    hideSpinner()
                    // isStatusOk becomes shouldFinish, so a failed response keeps the form open
                    // for another try.
                    showMessageDialog(it.response, it.isStatusOk)
                }
                .errorListener { error ->
                    hideSpinner()
                    // An error without a message shows no dialog. The spinner is still hidden
                    // first.
                    error.message?.let { showMessageDialog(it, false) }
                }
                .go()
        } else {
            snackbar(NNSettingsString("AccountForgotPasswordInvalidEmailMessage"))
        }
    }

    fun showMessageDialog(message: String?, shouldFinish: Boolean) {
        AlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton")) { dismiss ->
                dismiss()

                // Closes the activity only after the user dismisses the dialog, so the message is
                // always read first.
                if (shouldFinish) {
                    finish()
                }
            }
            .show()
    }

}
