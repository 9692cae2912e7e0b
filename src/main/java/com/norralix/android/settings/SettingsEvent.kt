/*
 * Sealed hierarchy of settings events, where singletons carry no data and data classes carry the
 * value each event needs; the nested ProfileFormEvent groups the profile-form edits so one branch
 * can match them all.
 */
package com.norralix.android.settings

import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.settings.model.PaymentCard
import com.norralix.android.settings.model.SettingsRow
import settings.ui.ShowAlert
import settings.ui.SettingsScreen

sealed interface SettingsEvent {
  data object BackClicked : SettingsEvent

  /**
   * alertMessage defaults to null, so a caller may open an alert with only its type.
   */
  data class AlertOpen(val alertType: ShowAlert, val alertMessage: String? = null) : SettingsEvent

  data object AlertClose : SettingsEvent

  data object PaymentCardDeleteSubmit : SettingsEvent

  data object DeleteAccountClicked : SettingsEvent

  data class NavigateTo(val screen: SettingsScreen) : SettingsEvent

  data class RowClick(val row: SettingsRow) : SettingsEvent

  data class DiagnosticsRowClick(val rowDataType: RowDataType, val longClick: Boolean) : SettingsEvent

  data class RemovePaymentCard(val paymentCard: PaymentCard) : SettingsEvent

  /**
   * Each member is also a SettingsEvent, so it can be passed wherever a SettingsEvent is expected.
   */
  sealed interface ProfileFormEvent : SettingsEvent {
    data class UpdateFirstName(val firstName: String) : ProfileFormEvent

    data class UpdateLastName(val lastName: String) : ProfileFormEvent

    data class UpdatePhoneNumber(val phoneNumber: String) : ProfileFormEvent

    data class SalutationSelected(val salutation: String) : ProfileFormEvent

    data class PhoneDialCodeSelected(val item: AddEditAddressBookCountryCode) : ProfileFormEvent

    data object SubmitForm : ProfileFormEvent
  }

}
