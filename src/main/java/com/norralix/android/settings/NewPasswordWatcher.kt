/*
 * Text-change callback for the new-password field that re-checks all four password rules against
 * the typed text, then has the fragment refresh its submit state.
 */
package com.norralix.android.settings

import settings.NNSettingsInt
import settings.NNSettingsString
import databinding.ChangePasswordFragmentBinding

internal class NewPasswordWatcher(
    private val binding: ChangePasswordFragmentBinding,
    private val fragment: ChangePasswordFragment
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        with (binding) {
            val length = it.length
            val isEmpty = length == 0

            // The length limit and both patterns are read from settings on every keystroke, so the
            // rules follow the current settings values.
            minimumCharactersCheck.isChecked = length >= NNSettingsInt("ChangePasswordMinimumLength")
            passwordsMatchCheck.isChecked = it == confirmPassword.text && !isEmpty
            // containsMatchIn needs only one match anywhere in the text, not a match of the whole
            // password.
            upperCaseCheck.isChecked = NNSettingsString("ChangePasswordUppercasedLettersRegex").toRegex().containsMatchIn(it)
            specialCharacterCheck.isChecked = NNSettingsString("ChangePasswordDigitAndSpecialCharactersRegex").toRegex().containsMatchIn(it)
            fragment.updateElements()
        }
    }
}
