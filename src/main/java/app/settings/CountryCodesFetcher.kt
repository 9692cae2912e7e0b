/*
 * Requests the country codes data as an AddEditAddressBookInformation under the CountryCodesFile
 * API key. On success the parsed result goes to success; on error failure is called with no
 * detail. The request is managed against the country codes file path and the CountryCodesFileDate
 * setting.
 */
package app.settings

import actions2.FilePaths
import settings.NNSettingsInt
import com.norralix.android.SFRequest
import com.norralix.android.settings.addressbook.model.AddEditAddressBookInformation

class CountryCodesFetcher {
    operator fun invoke(
        success: (AddEditAddressBookInformation) -> Unit,
        failure: (() -> Unit),
    ) {
        SFRequest.init(AddEditAddressBookInformation::class.java)
            .apiKey("CountryCodesFile")
            .listener { success(it) }
            .errorListener { failure() }
            .managed(FilePaths.COUNTRY_CODES, NNSettingsInt("CountryCodesFileDate"))
            .go()
    }
}
