/*
 * Text-change callback for the confirm field that marks the passwords as matching only when the
 * confirm text is non-empty and equal to the new password, then refreshes the submit state.
 */
package com.norralix.android.settings

import databinding.ChangePasswordFragmentBinding

internal class ConfirmMatchWatcher(
    private val binding: ChangePasswordFragmentBinding,
    private val fragment: ChangePasswordFragment
) : (String) -> Unit {

    override operator fun invoke(it: String) {
        with (binding) {
            val isEmpty = it.length == 0
            passwordsMatchCheck.isChecked = it == newPassword.text && !isEmpty
            fragment.updateElements()
        }
    }
}
