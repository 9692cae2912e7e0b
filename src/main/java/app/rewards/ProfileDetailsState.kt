/*
 * Holds which profile fields are present and the dial-code choices, plus a derived completeness
 * flag.
 */
package app.rewards

import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode

data class ProfileDetailsState(
    val hasBirthday: Boolean = true,
    val hasPhoneNumber: Boolean = true,
    val hasAddress: Boolean = true,
    val selectedDialCode: AddEditAddressBookCountryCode? = null,
    val dialCodeList: List<AddEditAddressBookCountryCode> = emptyList(),
) {
    /**
     * Computed once at construction. It is true if any field is missing, for example hasAddress
     * false alone gives true.
     */
    val isIncomplete: Boolean = !hasBirthday || !hasPhoneNumber || !hasAddress
}
