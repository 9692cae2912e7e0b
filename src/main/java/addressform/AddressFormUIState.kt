package addressform

import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.settings.addressbook.model.AddressLookupResponse

/**
 * Defaults give a SETTINGS form with no dialing codes, no selected dial code and no lookup result.
 */
data class AddressFormUIState(

    val addressFormType: AddressFormType = AddressFormType.SETTINGS,
    val addressDialingCodeList: List<AddEditAddressBookCountryCode> = emptyList(),
    val addressDialingCode: AddEditAddressBookCountryCode? = null,

    val addressLookupResponse: AddressLookupResponse? = null//This will be null until the APIPostcodeLookup returns and it is stored here.
)
