/*
 * Holds the state of a phone number input and its dial code.
 */
package views.composable

import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode

data class PhoneInputData(
    val phoneNumber: String = "",
    val selectedDialCode: AddEditAddressBookCountryCode? = null,
    val errorText: String? = null,
    val placeholderText: String = "",
    val testTag: String = ""
) {
    /**
     * A null or blank errorText means no error.
     */
    val isError: Boolean = !errorText.isNullOrBlank()
}
