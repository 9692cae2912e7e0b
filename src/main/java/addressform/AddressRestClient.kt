/*
 * Builds and runs three keyed API requests, each typed to the class its response is decoded into,
 * with caller values substituted into request placeholders; each returns the SyncResponse so
 * callers branch on Success or Failure.
 */
package addressform

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.ApiRequest
import com.norralix.android.settings.addressbook.model.AddEditAddressBookInformation
import com.norralix.android.settings.addressbook.model.AddressFormatResponse
import com.norralix.android.settings.addressbook.model.AddressLookupResponse

object AddressRestClient {

    suspend fun fetchAddressFormat(url: String): SyncResponse<AddressFormatResponse> {

        return ApiRequest
            .init(AddressFormatResponse::class.java)
            .apiKey("APIPostcodeLookupAddress")
            .replacement("{URL}", url)
            .sync()
    }

    /**
     * Only the country code is substituted; performPostcodeLookup calls this once and keeps the
     * result on the view model.
     */
    suspend fun fetchAddressInformation(selectedCountryCode: String): SyncResponse<AddEditAddressBookInformation> {

        return ApiRequest
            .init(AddEditAddressBookInformation::class.java)
            .apiKey("APIAddAddressInformation")
            .replacement("{SELECTEDCOUNTRYCODE}",selectedCountryCode)
            .sync()
    }

    /**
     * Both placeholders are substituted through one map, so postcode and ISO code always travel
     * together.
     */
    suspend fun fetchPostcodeLookup(postcode: String, isoCode: String): SyncResponse<AddressLookupResponse> {
        return ApiRequest
            .init(AddressLookupResponse::class.java)
            .apiKey("APIPostcodeLookup")
            .replacements(mapOf(
                "{POSTCODE}" to postcode,
                "{ISOCODE}" to isoCode))
            .sync()
    }
}
