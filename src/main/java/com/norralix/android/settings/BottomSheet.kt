/*
 * Closed set of singleton sheet identifiers; because the interface is sealed, a when over
 * BottomSheet can be exhaustive without an else branch.
 */
package com.norralix.android.settings

sealed interface BottomSheet {

  data object ChangePasswordBottomSheet : BottomSheet

  data object AccountDeletionBottomSheet : BottomSheet

  data object EditDetailsBottomSheet : BottomSheet

  data object PaymentCardsBottomSheet : BottomSheet

  data object SelectPostcodeBottomSheet : BottomSheet

  data object CookiesBottomSheet : BottomSheet
}
