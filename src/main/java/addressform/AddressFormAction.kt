package addressform

import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode

/**
 * Actions represent inputs from the UI that can change the [AddressFormUIState].
 */
sealed interface AddressFormAction {
    data object ToggleFormFields: AddressFormAction
    data class SetDialCode(val dialCode: AddEditAddressBookCountryCode): AddressFormAction
    /**
     * The postcode may be null, so the handler has to cope with a missing value.
     */
    data class PostcodeLookup(val postcode: String?): AddressFormAction
    data class AddressSelected(val formatUrl: String): AddressFormAction
    /**
     * Wraps generic form events so one action type carries every UI input.
     */
    data class FormAction(val event: FormViewModel.FormEvent): AddressFormAction
}
