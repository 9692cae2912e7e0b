/*
 * Screen for changing the account password. Two text watchers set four rule checkboxes as the user
 * types, and each change calls updateElements, which enables submit only when every box is
 * checked. Submitting sends the old, new and confirm texts through an ApiRequest and leaves the
 * screen on success. The binding is created lazily and the same instance is shared by
 * onCreateView, onViewCreated and both watchers.
 */
package com.norralix.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.norralix.android.ApiRequest
import com.norralix.android.R
import settings.NNSettingsString
import databinding.ChangePasswordFragmentBinding
import app.util2.color
import app.util2.hideKeyboard
import app.util2.jsonEncode
import app.util2.then
import app.util2.toast
import fragment.BaseFragment
import org.json.JSONObject
import theme.ThemeColors
import user.UserPreferences

class ChangePasswordFragment : BaseFragment() {

    /**
     * Inflated once, on first access; every later binding() call returns this same instance,
     * including the root handed back from onCreateView.
     */
    private val bindingLazy: ChangePasswordFragmentBinding by lazy {
        ChangePasswordFragmentBinding.inflate(layoutInflater)
    }
    
    fun binding(): ChangePasswordFragmentBinding {
        return bindingLazy
    }
    
    /**
     * The watchers set these boxes on each text change, so the result reflects the latest contents
     * of both password fields.
     */
    fun checkAllChecksConditions(): Boolean {
        return with (binding()) {
            minimumCharactersCheck.isChecked && passwordsMatchCheck.isChecked && upperCaseCheck.isChecked && specialCharacterCheck.isChecked
        }
    }

    // Enables the submit button and tints the checks title once every password rule is met
    internal fun updateElements() {
        with (binding()) {
            submitButton.isEnabled = checkAllChecksConditions()

            // When a rule is still unmet, the then(...) result is null and the elvis falls back to
            // the secondary color.
            checksTitle.setTextColor(checkAllChecksConditions().then(ThemeColors.activeColor) ?: checksTitle.context.color(R.color.secondary))
        }
    }

    private fun submitUpdatePassword() {
        hideKeyboard()

        with (binding()) {
            // These are placeholder tokens for the request: the three password texts are
            // JSON-encoded, while the stored username is passed unchanged.
            val hashMap = mapOf(
                "{EMAILADDRESS}" to UserPreferences.loadUsername(),
                "{OLD_PASSWORD}" to oldPassword.text.jsonEncode(),
                "{NEW_PASSWORD}" to newPassword.text.jsonEncode(),
                "{CONFIRM_PASSWORD}" to confirmPassword.text.jsonEncode()
            )

            ApiRequest.init(JSONObject::class.java)
                .apiKey("APIChangePassword")
                .replacements(hashMap)
                .listener { activity?.onBackPressed() }
                .errorListener { toast(it.message.orEmpty()) }
                .go()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding()) {
            val label = NNSettingsString("SettingsOldPasswordPlaceholderText")
            oldPassword.setPasswordHint(label)

            checksTitle.text = NNSettingsString("PasswordChecksTitleString")
            submitButton.text = NNSettingsString("AccountEditDetailsButtonTitle")
            upperCaseCheck.text = NNSettingsString("PasswordCheckUpperCaseString")
            specialCharacterCheck.text = NNSettingsString("PasswordCheckSpecialCharacterString")
            minimumCharactersCheck.text = NNSettingsString("PasswordCheckMinimumCharacterString")
            passwordsMatchCheck.text = NNSettingsString("PasswordCheckPasswordsMatchingString")

            confirmPassword.apply {
                val label = NNSettingsString("AccountConfirmPasswordPlaceholder")
                setPasswordHint(label)

                // Both watchers set passwordsMatchCheck, so editing either field re-evaluates
                // whether the passwords match.
                onTextChanged(ConfirmMatchWatcher(this@with, this@ChangePasswordFragment))
            }

            newPassword.apply {
                val label = NNSettingsString("AccountPasswordPlaceholder")
                setPasswordHint(label)

                onTextChanged(NewPasswordWatcher(this@with, this@ChangePasswordFragment))
            }
            
            submitButton.setOnClickListener { submitUpdatePassword() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        return binding().root
    }
}
