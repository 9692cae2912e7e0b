/*
 * Sealed set of settings actions: three singletons carry no data, and three data classes each
 * carry one String, which is compared by value through data-class equality.
 */
package com.norralix.android.settings

sealed interface SettingsAction {
  data object CheckAppVersion : SettingsAction
  data object StartPasswordForm : SettingsAction
  data object NavigateToQaSettings : SettingsAction
  data class CopyToClipboard(val value: String) : SettingsAction
  data class HandleRowClickAction(val action: String) : SettingsAction
  data class ShowToast(val message: String) : SettingsAction
}
